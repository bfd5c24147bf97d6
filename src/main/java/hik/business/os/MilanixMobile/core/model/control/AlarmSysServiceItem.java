/*
 * Subclasses the SDK system-service alarm info and returns the service name exactly as the
 * superclass does.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOAlarmSysServiceInfo;

public class AlarmSysServiceItem extends DOAlarmSysServiceInfo {

    @Override
    public String getServiceName() {
        return super.getServiceName();
    }
}
