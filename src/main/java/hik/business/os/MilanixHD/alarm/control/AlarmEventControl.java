/*
 * Backs the custom-event panel: it lists user-defined event rules and triggers the one the user
 * picks. Construction builds the view module, registers this object as its control and, when the
 * server supports custom events, requests the cached page. Listing runs EventRuleListTask, and
 * onRequestEventListFinish reads the rules back from the session user for the view. Triggering
 * runs UserDefinedEventAction, and onTriggerFinish shows a toast and closes the pop-up window on
 * success. Errors from either path go to handleError.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.milanix.sdk.domain.DOUserDefinedEventRule;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.AlarmEventPopWindow;
import hik.business.os.MilanixHD.alarm.view.AlarmEventViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmEventControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmEventViewModule;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.EventRuleListTask;
import hik.business.os.MilanixMobile.core.business.interaction.UserDefinedEventAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

import java.util.ArrayList;

/**
 * 事件触发
 */
public class AlarmEventControl extends BasePresenter implements IAlarmEventControl,
        UserDefinedEventAction.UserDefinedEventListener,
        EventRuleListTask.EventRuleListCallback {
    private Context mContext;

    private View mRootView;

    private IAlarmEventViewModule mAlarmEventViewModule;
    /**
     * Pop-up that hosts this panel; dismissed after a successful trigger.
     */
    private AlarmEventPopWindow mPopwindow;

    public AlarmEventControl(Context context, View rootView,
                             AlarmEventPopWindow alarmEventPopWindow) {
        super(context);
        mPopwindow = alarmEventPopWindow;
        this.mContext = context;
        this.mRootView = rootView;
        mAlarmEventViewModule = AlarmEventViewModule.newInstance(mRootView);
        mAlarmEventViewModule.setControl(this);
        initData();

    }

    @Override
    public void setVisible(boolean isVisible) {
        mAlarmEventViewModule.setVisible(isVisible);
    }

    @Override
    public void showOrHide() {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both switch to visible.
        if ((mAlarmEventViewModule.getVisibility() == View.VISIBLE)) {
            mAlarmEventViewModule.setVisible(false);
        } else {
            mAlarmEventViewModule.setVisible(true);
        }
    }

    @Override
    public void triggerEvent(EventRule event) {
        // The result arrives at onTriggerFinish.
        new TaskExecutor(new UserDefinedEventAction(this, event)).start();
    }

    @Override
    public void onRequestEventListFinish(ErrorInfo errorInfo) {
        // The view is told the request ended before success is checked, so it hears of completion
        // after a failure too.
        mAlarmEventViewModule.requestEventListComplete();
        // On success, each rule from the session user is cast to EventRule. A rule that
        // does not implement it throws ClassCastException.
        if (ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)) {
            ArrayList<DOUserDefinedEventRule> userDefinedEventRuleList =
                    ServerSession.getInstance().getUser().
                            _getUserDefinedEventRuleListBehavior()
                            .getAll();
            ArrayList<EventRule> eventModelList = new ArrayList<>();
            for (int i = 0; i < userDefinedEventRuleList.size(); i++) {
                eventModelList.add((EventRule) userDefinedEventRuleList.get(i));
            }
            // The view gets the whole list held by the session, and load-more is enabled when the
            // session reports more data.
            mAlarmEventViewModule.setData(eventModelList);
            mAlarmEventViewModule
                    .setCanLoadMore(ServerSession.getInstance().getUser().
                            _getUserDefinedEventRuleListBehavior()
                            .hasMoreData());
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void requestEventList(PAGE_SERIAL page) {
        // A cache request shows stored rules at once; if none are stored, null or empty, it
        // becomes a first-page request. For example, three cached rules are shown, then a
        // PAGE_CACHE request still runs.
        if (page == PAGE_SERIAL.PAGE_CACHE) {
            ArrayList<DOUserDefinedEventRule> userDefinedEventRuleList =
                    ServerSession.getInstance().getUser().
                            _getUserDefinedEventRuleListBehavior()
                            .getAll();
            if (userDefinedEventRuleList == null || userDefinedEventRuleList.size() <= 0) {
                page = PAGE_SERIAL.PAGE_FIRST;
            } else {
                ArrayList<EventRule> eventModelList = new ArrayList<>();
                for (int i = 0; i < userDefinedEventRuleList.size(); i++) {
                    eventModelList.add((EventRule) userDefinedEventRuleList.get(i));
                }
                mAlarmEventViewModule.setData(eventModelList);
            }
        }
        // Runs for every page, a cache hit included, so cached rules are followed by the rules
        // onRequestEventListFinish reads back.
        new TaskExecutor(new EventRuleListTask(this, page)).start();
    }

    @Override
    public void onTriggerFinish(ErrorInfo errorInfo) {
        if (ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)) {
            // The success toast uses the context passed to the constructor.
            hik.common.os.hikcentral.widget.ToastHelper.showToast(mContext,
                    mContext.getResources().getString(
                            R.string.os_hcm_UploadCustomEventSuccess),
                    Toast.LENGTH_SHORT);
            mPopwindow.dismiss();
        } else {
            handleError(errorInfo);
        }
    }

    private void initData() {
        // The list is requested only when the server reports CUSTOM_EVENT support; otherwise
        // construction requests nothing.
        if (ServerSession.getInstance().getServer()
                .isFunctionSupported(Server.Function.CUSTOM_EVENT)) {
            // 请求列表
            requestEventList(PAGE_SERIAL.PAGE_CACHE);
        }
    }
}
