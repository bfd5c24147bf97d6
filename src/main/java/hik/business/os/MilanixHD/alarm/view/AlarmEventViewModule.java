/*
 * Drives the custom-event panel: a layout holding a pull-to-refresh list of event rules, an OK
 * button and a cancel area. Pulling down asks the controller for the first page, and loading more
 * asks for the next page. The controller answers through setData, setCanLoadMore and
 * requestEventListComplete. OK passes the chosen rule, or null when none is chosen, to
 * triggerEvent. setControl must be called before the user can refresh, load or press OK.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmEventControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmEventViewModule;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 告警自定义事件视图模型
 */
public class AlarmEventViewModule extends BaseView implements IAlarmEventViewModule {
    private IAlarmEventControl mControl;
    private AlarmEventListAdapter mAdapter;
    private LinearLayout mEventLayout;
    private View mEventListCancelView;
    private XRecyclerView mEventList;
    private TextView mOKButton;

    /**
     * The constructor is private, so newInstance is the only way in and onCreateView always runs
     * before the object is returned.
     */
    private AlarmEventViewModule(View parentView) {
        super(parentView);
    }

    public static AlarmEventViewModule newInstance(View parentView) {
        AlarmEventViewModule eventViewModule = new AlarmEventViewModule(parentView);
        eventViewModule.onCreateView();
        return eventViewModule;
    }


    @Override
    public int getVisibility() {
        // Reports the event panel layout's visibility, not the root view's.
        return mEventLayout.getVisibility();
    }

    @Override
    protected void initData() {
        // initData uses mEventList, which initView assigns, so it must run after initView.
        mEventList.setPullRefreshEnabled(true);
        mAdapter = new AlarmEventListAdapter(getContext());
        mEventList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mEventList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mControl.requestEventList(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
                mControl.requestEventList(PAGE_SERIAL.PAGE_NEXT);
            }
        });
        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_CUSTOMEVENT);
                // The chosen rule is null when nothing is selected; the controller must handle
                // that case.
                mControl.triggerEvent(mAdapter.getChooseItem());
            }
        });
        mEventListCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel view only hides the panel; the list and its choice are kept.
                mEventLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        mEventLayout = (LinearLayout) getRootView().findViewById(R.id.alarm_fragment_event_layout);
        mEventListCancelView = getRootView().findViewById(R.id.alarm_fragment_event_cancel_view);
        mEventList = (XRecyclerView) getRootView().findViewById(R.id.alarm_fragment_event_listView);
        mOKButton = (TextView) getRootView().findViewById(R.id.alarm_fragment_event_ok_button);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mEventList.setLayoutManager(layoutManager);
    }

    @Override
    public void requestEventListComplete() {
        // Both indicators are ended because this callback does not say whether a refresh or a
        // load-more finished.
        mEventList.refreshComplete();
        mEventList.loadMoreComplete();
    }

    @Override
    public void setCanLoadMore(boolean isCanLoadMore) {
        // Lets the controller turn off load-more once no further page exists.
        mEventList.setLoadingMoreEnabled(isCanLoadMore);
    }

    @Override
    public void setControl(IAlarmEventControl control) {
        mControl = control;
    }

    @Override
    public void setData(ArrayList<EventRule> data) {
        // The adapter replaces its whole list and clears the choice, so a next-page result must
        // carry all rows loaded so far, and any earlier choice is lost.
        mAdapter.setData(data);
    }
    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            mEventLayout.setVisibility(View.VISIBLE);
            // Raising the panel above its siblings keeps it from being covered by views drawn
            // later.
            mEventLayout.bringToFront();
        } else {
            mEventLayout.setVisibility(View.GONE);
        }
    }

}
