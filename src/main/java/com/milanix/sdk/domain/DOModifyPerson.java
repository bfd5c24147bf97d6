/*
 * Base for person-editing objects: the protected fields hold editable person data, while the
 * person-code request and photo setting go through native code.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

/**
 * 修改人员接口基类
 *
 */
public class DOModifyPerson {

    /**
     * No code in this class reads or writes these fields.
     */
    protected int mGender;
    protected XCTime mBeginTime;
    protected XCTime mEndTime;
    protected String mPersonCode;
    protected String mFullName;
    protected String mFamilyName;
    protected String mGivenName;
    protected String mPhoneNumber;
    protected String mEmail;
    protected String mDescription;
    protected byte[] mPersonPhoto;

    /**
     * 请求人员编号
     * @param error
     */
    public native String requestPersonCode(ErrorInfo error);

    /**
     * 设置人员照片
     * @param personPhoto
     */
    public native void setPersonPhoto(byte[] personPhoto);
}
