/*
 * Coordinates the alarm tab's sub-controls: the alarm list, the alarm detail pane, the filter
 * panel and, when the server supports custom events, the event-trigger panel. All of them are
 * built on the same root view with this object as their callback. User actions arrive through
 * IAlarmFragmentControl and are routed to the sub-control that owns them; for example, a confirmed
 * filter goes to the list and a clicked alarm goes to the detail pane. An UpdateObservable
 * notification only sets a flag, and the next onResume rebuilds the sub-controls and re-attaches
 * the saved fragment manager to the new detail control. onResume also redraws the list when the
 * time-offset switch or time zone in PreferenceStore has changed since the last check.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.hi.portal.lifecycle.ReadyChecker;
import hik.business.os.MilanixHD.alarm.AlarmTabFragment;
import hik.business.os.MilanixHD.alarm.view.AlarmFilterTimeChooseViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmFragmentViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmDetailControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFilterControlProxy;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmListControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class AlarmFragmentControl implements IAlarmFragmentControl, Observer {

    private Context mContext;
    private Activity mActivity;
    private View mRootView;
    private AlarmTabFragment mAlarmTabFragment;
    private IAlarmDetailControl mAlarmDetailControl;
    private FragmentManager mFragmentMgr;
    private AlarmEventControlProxy mEventControlProxy;
    private IAlarmFilterControlProxy mFilterProxy;
    private IAlarmFragmentViewModule mAlarmFragmentViewModule;
    private IAlarmListControl mAlarmListControl;

    /**
     * Set by update when UpdateObservable notifies, then read and cleared by onResume, which
     * rebuilds the sub-controls.
     */
    private boolean isNeedRefresh = false;
    /**
     * Snapshot of PreferenceStore's time-offset switch, taken at construction and refreshed in
     * onResume; a difference triggers a list redraw.
     */
    private boolean mTimeOffestState;
    /**
     * Snapshot of the time-zone preference, compared and refreshed in onResume the same way as
     * mTimeOffestState.
     */
    private int mTimeZones;

    /**
     * Sub-controls are created before this object registers with UpdateObservable, and that
     * registration is removed only in onDestory.
     */
    public AlarmFragmentControl(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
        initSubControl();
        UpdateObservable.getInstance().addObserver(this);
        mTimeOffestState = PreferenceStore.getInstance().isTimeoffsetOpening();
        mTimeZones = PreferenceStore.getInstance().getTimeZones();
    }

    private void initSubControl() {
        // The event proxy is created only when the server reports CUSTOM_EVENT support; otherwise
        // it stays null and onClickEventTrigger does nothing. Each null check keeps an existing
        // sub-control instead of replacing it.
        if (mEventControlProxy == null && canTriggerCustomEvent()) {
            mEventControlProxy = new AlarmEventControlProxy(mContext, mRootView, this);
        }

        if (mAlarmDetailControl == null) {
            mAlarmDetailControl = new AlarmDetailControl(mContext, mRootView,this);
        }
        if (mFilterProxy == null) {
            mFilterProxy = new AlarmFilterControlProxy(mContext, mRootView,this);
        }
        if (mAlarmListControl == null) {
            mAlarmListControl = new AlarmListControl(mContext,mRootView,this);
        }
    }

    public void addData() {
        if (mAlarmListControl != null) {
            mAlarmListControl.addData();
        }
    }

    @Override
    public boolean canTriggerCustomEvent() {
        // Asks the current server session on every call, so onResume can reach a different answer
        // than the constructor did.
        return ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.CUSTOM_EVENT);
    }

    @Override
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onAccountClick() {
        // Looks up a ReadyChecker implementation through the module manager and passes it the
        // activity the framework reports as current.
        ReadyChecker readyChecker = HiModuleManager.getInstance().getNewObjectWithInterface(ReadyChecker.class);
        readyChecker.isReady(HiFrameworkApplication.getInstance().getCurrentActivity());

    }

    @Override
    public void onClickAlarm(AlarmDetail alarmDetail) {
        if(mAlarmDetailControl != null) {
            mAlarmDetailControl.setAlarm(alarmDetail);
        }
    }


    @Override
    public void onClickEventTrigger() {
        if(mEventControlProxy != null){
            mEventControlProxy.showOrHide();
        }
    }

    @Override
    public void onClickFilter() {
        if(mFilterProxy != null){
            if(mAlarmListControl != null){
                // Seeds the panel with the list's filter values currently in effect. Without a
                // list control, the panel opens with whatever it last held.
                mFilterProxy.setParam(mAlarmListControl.getTimeInterval(),mAlarmListControl.getStartTime(),mAlarmListControl.getEndTime(),mAlarmListControl.getMarkStatus(),mAlarmListControl.getAffirmStatus(),mAlarmListControl.getPriority(),mAlarmListControl.getCategory());
            }
            mFilterProxy.showOrHide();
        }
    }

    @Override
    public void onConfirmFilterParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL timeInterval, Calendar startTime, Calendar endTime, int markStatus, int affirmStatus, DOAlarmPriority priority, DOAlarmCategory category) {
        if(mAlarmListControl != null){
            // The list stores these values and reloads its first page with them.
            mAlarmListControl.setAlarmFilterParam(timeInterval,startTime,endTime,markStatus,affirmStatus,priority,category);
        }
    }

    @Override
    public void onDestory() {
        // Only this object's UpdateObservable registration is removed here; the sub-controls' own
        // registrations are not touched.
        UpdateObservable.getInstance().deleteObserver(this);
    }

    public void onResourceFresh() {
        if(mAlarmListControl != null){
            mAlarmListControl.onResourceFresh();
        }
    }

    public void onResume() {
        if(isNeedRefresh){
            // Each sub-control is recreated on the same root view. When custom events are no
            // longer supported, the previous event proxy is kept as it was.
            if(canTriggerCustomEvent()){
                mEventControlProxy = new AlarmEventControlProxy(mContext, mRootView, this);
            }
            mAlarmListControl = new AlarmListControl(mContext,mRootView,this);
            mAlarmDetailControl = new AlarmDetailControl(mContext, mRootView,this);
            // The new detail control needs the saved fragment manager, because setFragment only
            // reached the previous instance.
            mAlarmDetailControl.setFragment(mFragmentMgr);
            mFilterProxy = new AlarmFilterControlProxy(mContext, mRootView,this);
            isNeedRefresh = false;
        }

     // Compared against the live preference on each resume, for example after the user changes it
     // in settings while the tab is paused. The list is redrawn from its current data without a
     // new fetch.
     if(mTimeOffestState!=PreferenceStore.getInstance().isTimeoffsetOpening()){
         mTimeOffestState = PreferenceStore.getInstance().isTimeoffsetOpening();
         mAlarmListControl.notifyDataChange();
     }

        // If both the time zone and the offset switch changed, the list is redrawn twice.
        if(mTimeZones!=PreferenceStore.getInstance().getTimeZones()){
            mTimeZones = PreferenceStore.getInstance().getTimeZones();
            mAlarmListControl.notifyDataChange();
        }

    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setAlarmFragmentViewModule(AlarmFragmentViewModule alarmFragmentViewModule) {
        mAlarmFragmentViewModule = alarmFragmentViewModule;
        // Links the view module back to this control so that its clicks arrive here.
        mAlarmFragmentViewModule.setControl(this);
    }

    public void setFragment(FragmentManager fragmentManager) {
        mFragmentMgr = fragmentManager;
        // Relies on mAlarmDetailControl being non-null, which the constructor guarantees through
        // initSubControl.
        mAlarmDetailControl.setFragment(mFragmentMgr);
    }

    @Override
    public void update(Observable o, Object arg) {
        if(o instanceof UpdateObservable){
            // Only marks the controls as stale; the rebuild happens in the next onResume.
            isNeedRefresh = true;
        }
    }

    @Override
    public void updateEventIcon(boolean isShow) {
        // Requires setAlarmFragmentViewModule to have been called first.
        mAlarmFragmentViewModule.updateEventIcon(isShow);
    }

    @Override
    public void updateFilterIcon(boolean isShow) {
        mAlarmFragmentViewModule.updateFilterIcon(isShow);
    }

    @Override
    public void updateListAcknowledgeStatus() {
        if(mAlarmListControl != null){
            // Acknowledge and mark changes both just redraw the list from the data it already
            // holds.
            mAlarmListControl.notifyDataChange();
        }
    }

    @Override
    public void updateListMarkStatus() {
        if(mAlarmListControl != null){
            mAlarmListControl.notifyDataChange();
        }
    }
}
