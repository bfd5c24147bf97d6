/*
 * Empty subclass of VerifyCodeRequest, inheriting all its members unchanged.
 */
package com.hikvision.MilaNixHD.login.param;

import hik.business.hi.portal.delegate.VerifyCodeRequest;

public class VerificationCodeParam extends VerifyCodeRequest{

}
