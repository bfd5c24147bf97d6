/*
 * Adapts an SDK tag to both a record search item and a time-bar item. It casts its camera and
 * record position to app interfaces and converts its start and end stamps using the device zone
 * and the tag's stored offsets.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOTag;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;

import java.util.TimeZone;

public class RecordTag extends DOTag implements RecordSearchItem, ITimeBarItem {
    @Override
    public CameraLink getStorage() {
        return (CameraLink) super.getCamera();
    }

    @Override
    public IUIRecordPosition getRecordPosition2() {
        return (IUIRecordPosition) super.getRecordPosition();
    }

    @Override
    public long getEndTime() {
        // Removes the device zone offset at that instant and adds back the tag's stored offset.
        // For example, stamp 10000 with device offset 3600 and stored offset 7200 gives 10000 -
        // (3600 - 7200) = 13600. getStartTime uses the same steps.
        return super.getEndStampTime() - (TimeZone.getDefault().getOffset(super.getEndStampTime()) - super.getEndOffestTime());
    }

    @Override
    public long getStartTime() {
        return super.getStartStampTime() - (TimeZone.getDefault().getOffset(super.getStartStampTime()) - super.getStartOffsetTime());
    }

}
