/*
 * Loads and shows the alarm list for a time window and a set of filters, and passes alarm and
 * person images to the list view. The filter state is kept in fields exposed through getters so
 * the filter panel can be prefilled; setAlarmFilterParam replaces those fields and reloads the
 * first page. Each load runs a RequestAlarmListTask: AlarmListBusiness fetches in the background,
 * then onPostExecute reads the user's last alarm-list behavior from ServerSession, casts each
 * DOAlarm to AlarmDetail and hands the list to the view. A first-page load also selects the first
 * alarm in the fragment control, or clears the selection when the list is empty. Image
 * notifications are posted through mHandler, while UpdateObservable only marks the data stale for
 * onResourceFresh.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmListBehavior;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.milanix.sdk.param.AlarmSourceInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.alarm.business.AlarmListBusiness;
import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmListViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmListControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmListViewModule;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.cache.AlarmImageCache;
import hik.business.os.MilanixMobile.core.business.event.PersonObservable;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

public class AlarmListControl extends BasePresenter implements IAlarmListControl, Observer {
    private IAlarmFragmentControl mAlarmFragmentControl;
    private IAlarmListViewModule mAlarmListViewModule;
    /**
     * The default window is today, spanning day start to day end.
     */
    private AlarmFilterTimeChooseViewModule.TIME_INTERVAL mTIMEInterval = AlarmFilterTimeChooseViewModule.TIME_INTERVAL.TODAY;
    private Calendar mStartTime = TimeUtil.getDayStart();
    private Calendar mEndTime = TimeUtil.getDayEnd();
    /**
     * Starts at -1, and requestAlarmRefresh resets it to -1. mAffirmedStatus also starts at -1 but
     * is never reset by a refresh.
     */
    private int mMarkStatus = -1;
    private int mAffirmedStatus = -1;
    /**
     * Null until a filter is confirmed; requestAlarm replaces a null priority or category with an
     * empty object before sending.
     */
    private DOAlarmPriority mPriority;
    private DOAlarmCategory mAlarmCategory;
    private boolean mIsGetAll = false;
    private Context mContext;
    /**
     * Set when UpdateObservable notifies; onResourceFresh consumes it.
     */
    private boolean mIsRefresh = false;
    /**
     * Bound to the looper of the thread that constructs this control; image callbacks post their
     * view updates to it.
     */
    private Handler mHandler = new Handler();
    private ArrayList<AlarmDetail> mAlarms = new ArrayList<>();
    /**
     * Filled by initData from ComponentHub and handed by reference to every request task.
     */
    private ArrayList<AlarmSourceInfo> mAlarmSourceInfoList = new ArrayList<>();

    public static final int ALARM_FILTER_REQUEST_CODE = 1;
    public static final String ALARM_LIST = "alarm_list";
    public static final String ALARM_DETAIL = "alarm_detail";

    /**
     * The view module is created and linked before initData, because initData starts a load whose
     * results go to the view.
     */
    public AlarmListControl(Context context, View rootView, IAlarmFragmentControl alarmFragmentControl) {
        super(context);
        mContext = context;
        this.mAlarmFragmentControl = alarmFragmentControl;
        mAlarmListViewModule = AlarmListViewModule.newInstance(rootView);
        mAlarmListViewModule.setControl(this);
        initData();
    }

    @Override
    public void addData() {
        // Push polling is started before the refresh, which also resets the window to today.
        PushMessageStore.getInstance().startPolling();
        requestAlarmRefresh(false);
    }

    @Override
    public int getAffirmStatus() {
        return mAffirmedStatus;
    }

    @Override
    public DOAlarmCategory getCategory() {
        return mAlarmCategory;
    }

    @Override
    public Calendar getEndTime() {
        return mEndTime;
    }

    @Override
    public int getMarkStatus() {
        return mMarkStatus;
    }

    @Override
    public DOAlarmPriority getPriority() {
        return mPriority;
    }

    @Override
    public Calendar getStartTime() {
        return mStartTime;
    }

    @Override
    public AlarmFilterTimeChooseViewModule.TIME_INTERVAL getTimeInterval() {
        return mTIMEInterval;
    }

    public void initData(){
        // An absent or empty hub value leaves an empty list rather than null, so tasks always
        // receive a list.
        List<AlarmSourceInfo> alarmSourceInfoList = (List<AlarmSourceInfo>) ComponentHub.getInstance().getValue("alarm_source_info");
        mAlarmSourceInfoList = new ArrayList<>();
        if (!ListUtil.isEmpty(alarmSourceInfoList)) {
            mAlarmSourceInfoList.addAll(alarmSourceInfoList);
        }
        PushMessageStore.getInstance().isPolling();
        // Recomputed on each call, so a reload after midnight uses the new day. The end is derived
        // from the start, so both fall on the same day.
        mStartTime.setTimeInMillis(TimeUtil.getDayStart().getTimeInMillis());
        mEndTime.setTimeInMillis(TimeUtil.getDayEnd(mStartTime.getTimeInMillis()).getTimeInMillis());
        requestAlarm(PAGE_SERIAL.PAGE_FIRST, false);
        AlarmImageCache.getInstance().addObserver(this);
        UpdateObservable.getInstance().addObserver(this);
        PersonObservable.getInstance().addObserver(this);
    }

    @Override
    public void notifyDataChange() {
        // Redraws from the view's current data; nothing is fetched.
        mAlarmListViewModule.notifydatachange();
    }

    @Override
    public void onClickAlarmItem(AlarmDetail alarmDetail) {
        if(mAlarmFragmentControl != null){
            mAlarmFragmentControl.onClickAlarm(alarmDetail);
        }
    }


    @Override
    public void onDestroy() {
        AlarmImageCache.getInstance().deleteObserver(this);
        UpdateObservable.getInstance().deleteObserver(this);
        PersonObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onResourceFresh() {
        // Reloads only when UpdateObservable has notified since the last reload. initData resets
        // the window to today, while priority, category, mark and acknowledge keep their values.
        if(mIsRefresh){
            mIsRefresh = false;
            initData();
        }
    }

    @Override
    public void requestAlarm(final PAGE_SERIAL page_serial, boolean isAll) {
        // The window is converted before the branch but is used only by the network path.
        XCTime startTime = CalendarUtils.toXCTime(mStartTime);
        XCTime lastTime = CalendarUtils.toXCTime(mEndTime);
        // PAGE_CACHE redraws from the session's last list without a request; only a null or empty
        // cache falls through to a first-page load.
        if (page_serial == PAGE_SERIAL.PAGE_CACHE) {
            DOAlarmListBehavior cacheAlarmListBehavior =
                    ServerSession.getInstance().getUser()._getAlarmListBehaviorLast();
            if (cacheAlarmListBehavior != null) {
                List<DOAlarm> list1 = cacheAlarmListBehavior.getAll();
                if (!CollectionUtil.isEmpty(list1)) {
                    ArrayList<AlarmDetail> alarmDetailList = new ArrayList<>();
                    for (DOAlarm alarm : list1) {
                        AlarmDetail alarmDetail = (AlarmDetail) alarm;
                        alarmDetailList.add(alarmDetail);
                    }
                    mAlarmListViewModule.updateAlarmList(alarmDetailList);
                    mAlarmListViewModule.setHasMoreData(cacheAlarmListBehavior.hasMoreData());
                    return;
                }
            }
            // No cached list: fall back to loading the first page
            requestAlarm(PAGE_SERIAL.PAGE_FIRST, isAll);
            return;
        }
        Logger.log("报警列表","==requestAlarm===mAcknowledge==== value ="+mAffirmedStatus);

        Logger.log("报警列表", mPriority != null ? "==requestAlarm===mPriority====levelname = " + mPriority.getLevelName() + "=  levle=" + mPriority.getLevel() : "==requestAlarm===mPriority====null");
        Logger.log("报警列表", mAlarmCategory != null ? "==requestAlarm===mCategory====categoryname = " + mAlarmCategory.getName() + "=  number =  " + mAlarmCategory.getNumber() : "==requestAlarm===mCategory====categoryname = null");

        // executeOnExecutor runs the fetch off the main thread, and onPostExecute then runs on the
        // main thread. The empty priority and category objects keep nulls out of this path.
        new RequestAlarmListTask(page_serial, startTime, lastTime,
                mMarkStatus, mAffirmedStatus, mPriority == null ? new DOAlarmPriority() : mPriority,
                mAlarmCategory == null ? new DOAlarmCategory() : mAlarmCategory, mAlarmSourceInfoList).executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void requestAlarmRefresh(boolean isAll) {

        // A refresh always resets the window to today; for example, after filtering on last week,
        // refreshing shows today's alarms while mTIMEInterval keeps the earlier choice.
        mStartTime.setTimeInMillis(TimeUtil.getDayStart().getTimeInMillis());
        mEndTime.setTimeInMillis(TimeUtil.getDayEnd(mStartTime.getTimeInMillis()).getTimeInMillis());
        mMarkStatus = -1;
        XCTime startTime = CalendarUtils.toXCTime(mStartTime);
        XCTime lastTime = CalendarUtils.toXCTime(mEndTime);
        // Unlike requestAlarm, this passes priority and category as stored, null included.
        new RequestAlarmListTask(PAGE_SERIAL.PAGE_FIRST, startTime, lastTime, mMarkStatus, mAffirmedStatus, mPriority, mAlarmCategory, mAlarmSourceInfoList).executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void setAlarmFilterParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL timeInterval, Calendar start, Calendar end, int defense_level_index, int acknowledge, DOAlarmPriority priority, DOAlarmCategory category) {
        this.mTIMEInterval = timeInterval;
        // The Calendars are kept by reference, so the later setTimeInMillis calls in initData or
        // requestAlarmRefresh write into the caller's objects.
        this.mStartTime = start;
        this.mEndTime = end;
        this.mMarkStatus = defense_level_index;
        this.mAffirmedStatus = acknowledge;
        this.mPriority = priority;
        this.mAlarmCategory = category;

        // Always reloads from the first page, which also reselects the first alarm.
        requestAlarm(PAGE_SERIAL.PAGE_FIRST, false);
    }


    @Override
    public void update(final Observable o, Object arg) {
        // Image notifications carry a Map; the bitmap is stored under image_load_bitmap and the
        // alarm picture under image_load_alarm_picture.
        if (o instanceof AlarmImageCache) {
            Map bitmapHashMap = (Map) arg;
            final Bitmap bitmap = (Bitmap) bitmapHashMap.get("image_load_bitmap");
            final ImageProvider picture = (ImageProvider) bitmapHashMap.get("image_load_alarm_picture");
            // The view update is posted to mHandler's thread rather than made on the notifying
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAlarmListViewModule.setAlarmImage(bitmap, picture);
                }
            });

        } else if (o instanceof UpdateObservable) {
            // Only marks the list stale; the reload waits for onResourceFresh.
            mIsRefresh = true;
        } else if (o instanceof PersonObservable) {
            // Person notifications use the same map layout, with the person stored under
            // image_load_person.
            Map bitmapHashMap = (Map) arg;
            final Bitmap bitmap = (Bitmap) bitmapHashMap.get("image_load_bitmap");
            final PersonInfo picture = (PersonInfo) bitmapHashMap.get("image_load_person");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAlarmListViewModule.updatePersonImage(picture, bitmap);
                }
            });
        }
    }

    /**
     * A non-static inner class, so its callbacks use the outer control's view module and fragment
     * control.
     */
    class RequestAlarmListTask extends AsyncTask<Void, Void, Boolean> {

        private PAGE_SERIAL mPage;
        private XCTime mStart;
        private XCTime mEnd;
        /**
         * These fields shadow the outer filter fields and snapshot them when the task is created,
         * so filter changes made afterwards do not affect a request already running.
         */
        private int mAffirmedStatus;
        private int mMarkStatus;
        private DOAlarmPriority mAlarmPriority;
        private DOAlarmCategory mAlarmCategory;
        private ArrayList<AlarmSourceInfo> mAlarmSourceInfoList;
        /**
         * Written in doInBackground and read in onPostExecute on the main thread.
         */
        private ErrorInfo mErrorInfo;
        private String mErrorMsg;

        public RequestAlarmListTask(PAGE_SERIAL page,
                                    XCTime startTime,
                                    XCTime endTime,
                                    int markStatus,
                                    int affirmStatus, DOAlarmPriority priority, DOAlarmCategory category, ArrayList<AlarmSourceInfo> alarmSourceInfoList) {
            mPage = page;
            mStart = startTime;
            mEnd = endTime;
            mMarkStatus = markStatus;
            mAffirmedStatus = affirmStatus;
            mAlarmPriority = priority;
            mAlarmCategory = category;
            mAlarmSourceInfoList = alarmSourceInfoList;
        }

        @Override
        protected void onPostExecute(Boolean r) {
            // The loading indicator is stopped for both outcomes before branching.
            mAlarmListViewModule.refreshOrLoadFinished();
            if (!r) {
                handleError(mErrorInfo);
            } else {
                // A successful request with no stored behavior shows nothing and leaves the
                // selection unchanged.
                if (ServerSession.getInstance().getUser()._getAlarmListBehaviorLast() == null) {
                    return;
                }
                DOAlarmListBehavior tempAlarmListBehavior = ServerSession.getInstance().getUser()._getAlarmListBehaviorLast();
                List<DOAlarm> list;
                ArrayList<AlarmDetail> alarmDetailList = new ArrayList<>();
                if (tempAlarmListBehavior != null) {
                    list = tempAlarmListBehavior.getAll();
                    // Each DOAlarm must also implement AlarmDetail, or the cast throws
                    // ClassCastException.
                    for (DOAlarm alarm : list) {
                        AlarmDetail alarmDetail = (AlarmDetail) alarm;
                        alarmDetailList.add(alarmDetail);
                    }
                    mAlarmListViewModule.updateAlarmList(alarmDetailList);
                    mAlarmListViewModule.setHasMoreData(tempAlarmListBehavior.hasMoreData());
                }
                // Only first-page loads change the selection; other pages leave the detail pane
                // alone.
                if(mPage == PAGE_SERIAL.PAGE_FIRST && mAlarmFragmentControl != null){
                    if(alarmDetailList.size() > 0){
                        // With three alarms, the detail pane shows the first one and the no-data
                        // view is hidden. With none, the pane receives null and the no-data view
                        // is shown.
                        mAlarmFragmentControl.onClickAlarm(alarmDetailList.get(0));
                        mAlarmListViewModule.onRefreshComplete();
                        mAlarmListViewModule.showNoData(false);
                    }else{
                        mAlarmFragmentControl.onClickAlarm(null);
                        mAlarmListViewModule.showNoData(true);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            AlarmListBusiness alarmListBusiness = AlarmListBusiness.getInstance();
            // On failure, the SDK's last error is captured here so onPostExecute can pass it to
            // handleError.
            if (!alarmListBusiness.requestAlarm(mPage, mStart, mEnd, mMarkStatus, mAffirmedStatus, mAlarmPriority, mAlarmCategory, mAlarmSourceInfoList)) {
                mErrorInfo = ErrorManager.getInstance().getLastError();
                mErrorMsg = ErrorMessages.getErrorMessage(mErrorInfo);
                return false;
            } else {
                return true;
            }
        }
    }

}
