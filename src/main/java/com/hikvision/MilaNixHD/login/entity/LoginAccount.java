/*
 * Empty subclass of AccountInfo, inheriting all its members unchanged.
 */
package com.hikvision.MilaNixHD.login.entity;

import hik.business.hi.portal.delegate.AccountInfo;

public class LoginAccount extends AccountInfo{

}
