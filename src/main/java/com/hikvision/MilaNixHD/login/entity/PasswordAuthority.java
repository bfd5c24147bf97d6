/*
 * Empty subclass of PasswordAuthority2, inheriting all its members unchanged.
 */
package com.hikvision.MilaNixHD.login.entity;

import hik.business.hi.portal.delegate.PasswordAuthority2;

public class PasswordAuthority extends PasswordAuthority2{

}
