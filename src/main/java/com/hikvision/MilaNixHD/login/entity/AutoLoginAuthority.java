/*
 * Empty subclass of AutoLoginAuthority2, inheriting all its members unchanged.
 */
package com.hikvision.MilaNixHD.login.entity;

import hik.business.hi.portal.delegate.AutoLoginAuthority2;

public class AutoLoginAuthority extends AutoLoginAuthority2{

}
