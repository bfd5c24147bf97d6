/*
 * Empty subclass of ModifyPasswordRequest, inheriting all its members unchanged.
 */
package com.hikvision.MilaNixHD.login.param;

import hik.business.hi.portal.delegate.ModifyPasswordRequest;

public class ModifyPasswordParam extends ModifyPasswordRequest{

}
