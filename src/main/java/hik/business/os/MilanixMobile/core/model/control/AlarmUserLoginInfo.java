/*
 * Adapts the SDK alarm user login record to the app's ClientInfo interface. Each getter simply
 * returns the inherited value, so the record can be used wherever client details are read.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOAlarmUserLoginInfo;

import hik.business.os.MilanixMobile.core.model.interfaces.ClientInfo;

public class AlarmUserLoginInfo extends DOAlarmUserLoginInfo
        implements ClientInfo {

    @Override
    public String getClientIP() {
        return super.getClientIP();
    }

    @Override
    public String getClientType() {
        return super.getClientType();
    }

    /**
     * 返回操作员
     */
    @Override
    public String getUserName() {
        return super.getUserName();
    }
}
