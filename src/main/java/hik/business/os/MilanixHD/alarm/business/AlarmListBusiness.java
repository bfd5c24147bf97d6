/*
 * Wraps SDK alarm-list paging for the logged-in user in a lazily created singleton. PAGE_FIRST
 * starts a new query with all the given filters. PAGE_PREVIOUS and PAGE_NEXT move within the
 * behaviour of the last query, so a first-page call must come before any paging. Any error other
 * than success or no-data is recorded in ErrorManager and reported as false.
 */
package hik.business.os.MilanixHD.alarm.business;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.milanix.sdk.param.AlarmSourceInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;

import java.util.ArrayList;

/**
 * 单例模式
 * 业务逻辑层访问告警SDK接口
 *
 */
public class AlarmListBusiness {
    private final String TAG = AlarmListBusiness.class.getSimpleName();
    /**
     * volatile is what makes the double-checked locking in getInstance correct: no thread can see
     * a partly constructed instance.
     */
    private static volatile AlarmListBusiness mSingleton;

    public static AlarmListBusiness getInstance() {
        if (mSingleton == null) {
            synchronized (AlarmListBusiness.class) {
                if (mSingleton == null) {
                    mSingleton = new AlarmListBusiness();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 获取告警列表.
     *
     * @param serial 第一页、上一页或下一页
     */
    public boolean requestAlarm(PAGE_SERIAL serial, XCTime start, XCTime end, int state, int genre, DOAlarmPriority priority,
                             DOAlarmCategory category, ArrayList<AlarmSourceInfo> source) {
        // Each SDK call fills this object in; creating a new one per request keeps an earlier
        // call's error out of this result.
        ErrorInfo error = new ErrorInfo();
        DOUser mUser = ServerSession.getInstance().getUser();
        // With no logged-in user, no request is made and false is returned without setting a last
        // error.
        if (mUser == null) {
            return false;
        }

        switch (serial) {
            case PAGE_FIRST:
                // The user's configured time zones from PreferenceStore are passed along with the
                // filters.
                mUser._getAlarmListBehavior(start, end, state, genre, priority, category, source, PreferenceStore.getInstance().getTimeZones()).getFirstPage(error);
                break;
            case PAGE_PREVIOUS:
                // For previous and next pages, only the filters of the last first-page query
                // apply; this call's time, state, priority, category and source arguments are
                // ignored.
                mUser._getAlarmListBehaviorLast().getPrevPage(error);
                break;
            case PAGE_NEXT:
                mUser._getAlarmListBehaviorLast().getNextPage(error);
                break;
        }
        // A no-data result counts as success, so a query that matches no alarms still returns
        // true.
        if (!ErrorFactory.isSameError(error, ErrorFactory.success())
                && !ErrorFactory.isSameError(error, ErrorFactory.noData())) {
            ErrorManager.getInstance().setLastError(error.getErrorModule(),
                    error.getErrorCode(), error.getErrorDes());
            return false;
        }
        return true;
    }
}
