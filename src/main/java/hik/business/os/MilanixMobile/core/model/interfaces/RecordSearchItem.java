/*
 * Named recording span with its storage and record position; its start and end come both as long
 * and as SDK XCTime.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import com.milanix.sdk.param.XCTime;

public interface RecordSearchItem {
    CameraLink getStorage();

    IUIRecordPosition getRecordPosition2();

    String getName();

    long getStartTime();

    long getEndTime();

    XCTime getXCTimeStartTime();

    XCTime getXCTimeEndTime();
}
