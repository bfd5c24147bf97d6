/*
 * Common view of a vehicle log record, implemented by DOVehicleLogANPR and
 * DOVehicleLogCarCheckUnit with native methods. Code that needs the extra picture methods of
 * either class must cast to it.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

public interface DOVehicleLog {
    XCTime getPassTime();

    String getPlateLicense();

    int getCountry();

    String getContact();

    String getOwnerName();

    boolean existPlatePicture();

    DOLogicalResource getLogicalResource();

    boolean getMarkStatus();

    boolean editMarkStatus(boolean markStatus, ErrorInfo errorInfo);

    boolean editPlateLicense(String plateLicense, ErrorInfo errorInfo);

    public int getType();
}
