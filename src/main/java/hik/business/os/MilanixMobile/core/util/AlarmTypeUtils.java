/*
 * Maps a numeric alarm event type to its DOAlarmType through DOUtility, then returns either that
 * type's mobileKey or the display string CollectionUtil.getString resolves for that key from the
 * session context.
 */
package hik.business.os.MilanixMobile.core.util;

import com.milanix.sdk.domain.DOUtility;
import com.milanix.sdk.param.DOAlarmType;

import hik.business.os.MilanixMobile.core.ServerSession;

/**
 * 报警类型
 */
public class AlarmTypeUtils {

    /**
     * 获取报警类型名称
     */
    public static String getAlarmTypeName(int eventType) {
        DOAlarmType doAlarmType = DOUtility.getAlarmTypeWithCode(eventType);
        Logger.log("", "  eventType " + eventType);
        return CollectionUtil.getString(ServerSession.getInstance().getContext(), doAlarmType.mobileKey);
    }
    public static String getAlarmTypeKey(int eventType) {
        DOAlarmType doAlarmType = DOUtility.getAlarmTypeWithCode(eventType);
        return doAlarmType.mobileKey;
    }

}
