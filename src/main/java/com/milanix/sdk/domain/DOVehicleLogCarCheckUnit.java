/*
 * Vehicle log record from a car check unit, with all methods native. Beside the shared
 * DOVehicleLog members, it adds body and bottom pictures next to the plate picture. Each picture
 * has a request method that returns raw bytes, and the body and bottom pictures also have an exist
 * check. It also exposes mark rules that can be applied to the bottom picture.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.MarkRule;
import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;

public class DOVehicleLogCarCheckUnit implements DOVehicleLog{
    public native boolean existCarBodyPicture();

    public native boolean existCarBottomPicture();

    public native String getCarBodyPictureName();

    public native byte[] requestCarBodyPicture(ErrorInfo errorInfo);

    public native byte[] requestCarBottomPicture(ErrorInfo errorInfo);

    public native byte[] requestPlatePicture(ErrorInfo errorInfo);

    public native ArrayList<MarkRule> getMarkRules();

    /**
     * Takes the rules as an ArrayList of MarkRule, the same type getMarkRules returns, so a list
     * read there can be passed back. It also takes an ErrorInfo for error details.
     */
    public native boolean markCarBottomPicture(ArrayList<MarkRule> markRuleList, ErrorInfo errorInfo);

    @Override
    public native XCTime getPassTime();

    @Override
    public native String getPlateLicense();

    @Override
    public native int getCountry();

    @Override
    public native String getContact();

    @Override
    public native String getOwnerName();

    @Override
    public native boolean existPlatePicture();

    @Override
    public native DOLogicalResource getLogicalResource();

    @Override
    public native boolean getMarkStatus();

    @Override
    public native boolean editMarkStatus(boolean markStatus, ErrorInfo errorInfo);

    @Override
    public native boolean editPlateLicense(String plateLicense, ErrorInfo errorInfo);

    @Override
    public native int getType();
}
