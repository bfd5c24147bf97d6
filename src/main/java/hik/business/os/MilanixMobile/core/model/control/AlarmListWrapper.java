/*
 * Subclasses the SDK alarm list behaviour and forwards hasMoreData unchanged, so paging code can
 * use this type.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOAlarmListBehavior;

public class AlarmListWrapper extends DOAlarmListBehavior {
    @Override
    public boolean hasMoreData() {
        return super.hasMoreData();
    }

}
