/*
 * Empty subclass of LoginRequest, inheriting all its members unchanged.
 */
package com.hikvision.MilaNixHD.login.param;

import hik.business.hi.portal.delegate.LoginRequest;

public class LoginParam extends LoginRequest{

}
