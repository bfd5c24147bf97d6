/*
 * Empty subclass of VerificationCode2, inheriting all its members unchanged.
 */
package com.hikvision.MilaNixHD.login.entity;

import hik.business.hi.portal.delegate.VerificationCode2;

public class VerificationCode extends VerificationCode2{

}
