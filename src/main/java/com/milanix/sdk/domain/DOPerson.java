package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.CustomParam;

import java.util.ArrayList;

/**
 * 人员对象
 *
 */

public class DOPerson {
    /**
     * 获取人员编号
     * @return 人员编号
     */
    public native String getPersonCode();

    /**
     * 获取人员名字（用于国际化使用）
     * @return 中文姓名
     */
    public native String getFullName();

    /**
     * 获取人员拼音名（用于国际化使用）
     * @return 拼音名姓
     */
    public native String getFamilyName();

    /**
     * 获取人员拼音名字（用于国际化使用）
     * @return 拼音名字
     */
    public native String getGivenName();

    /**
     * 人员类型
     * 	0：普通人员类型
     * 	1：录入人脸类型
     * 	2：关注人员类型
     * @return
     */
    public native int getPersonType();

    /**
     * 获取人员性别
     * @return 0-男性，1-女性，2-未知
     */
    public native int getGender();

    /**
     * 获取电话号码
     * @return 电话号码
     */
    public native String getPhoneNum();

    /**
     * 获取电子邮箱
     * @return 电子邮箱
     */
    public native String getEmail();

    /**
     * 获取备注信息
     * @return 备注信息
     */
    public native String getDescription();

    /**
     * 获取自定义信息
     * @return
     */
    public native ArrayList<CustomParam> getCustomFields();

    /**
     * 获取人员照片数据
     * @param error
     * @return
     */
    public native byte[] requestPersonPhoto(ErrorInfo error);

    /**
     * 获取人员小图照片数据
     * @param error
     * @return
     */
    public native byte[] requestPersonSmallPhoto(ErrorInfo error);

    /**
     * 请求人员信息
     * @param error
     * @return
     */
    public native boolean requestPersonInfo(ErrorInfo error);
}
