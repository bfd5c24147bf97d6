/*
 * Runs the alarm list screen: a pull-to-refresh XRecyclerView backed by AlarmListAdapter, with a
 * no-data overlay on top. initData uses views found in initView, and initListener uses the adapter
 * created in initData, so BaseView's onCreateView must run them in that order; newInstance
 * triggers it before returning. Item clicks, refresh and load-more are forwarded to the
 * IAlarmListControl given by setControl. That control then pushes back lists, images, no-data
 * state and paging state through the interface methods, which delegate to the adapter or the list
 * view.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmListControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmListViewModule;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 报警list
 */
public class AlarmListViewModule extends BaseView
        implements IAlarmListViewModule {
    private AlarmListAdapter mAlarmListAdapter;
    private XRecyclerView mAlarmListView;
    private RelativeLayout mNoDataView;
    private IAlarmListControl mAlarmListControl;

    /**
     * Private, so instances come only from newInstance, which guarantees onCreateView has run.
     */
    private AlarmListViewModule(View view) {
        super(view);
    }

    /**
     * 返回一个AlarmListViewModule实例
     *
     * @param view 根视图
     * @return AlarmListViewModule实例
     */
    public static AlarmListViewModule newInstance(View view) {
        AlarmListViewModule alarmListViewModule = new AlarmListViewModule(view);
        alarmListViewModule.onCreateView();
        return alarmListViewModule;
    }

    @Override
    protected void initData() {
        // The no-data overlay shows until the control calls showNoData(false).
        mNoDataView.bringToFront();
        mNoDataView.setVisibility(View.VISIBLE);
        mAlarmListAdapter = new AlarmListAdapter(getContext());
        mAlarmListView.setAdapter(mAlarmListAdapter);

    }

    @Override
    protected void initListener() {
        mAlarmListAdapter.setOnItemClickListener(new AlarmListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AlarmDetail alarmDetail) {
                // Every forwarding callback checks for the control, so events that happen before
                // setControl are dropped.
                if (mAlarmListControl != null) {
                    mAlarmListControl.onClickAlarmItem(alarmDetail);
                }
            }
        });
        mAlarmListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (mAlarmListControl != null) {
                    // Refresh asks for the first page and load-more asks for the next page, each
                    // with the same false flag.
                    mAlarmListControl.requestAlarm(PAGE_SERIAL.PAGE_FIRST, false);
                }
            }

            @Override
            public void onLoadMore() {
                if (mAlarmListControl != null) {
                    mAlarmListControl.requestAlarm(PAGE_SERIAL.PAGE_NEXT, false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mAlarmListView = (XRecyclerView) findViewById(R.id.alarm_fragment_recycler_view);
        mNoDataView = (RelativeLayout) findViewById(R.id.alarm_fragment_no_data_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAlarmListView.setLayoutManager(layoutManager);
    }

    @Override
    public void updateAlarmList(ArrayList<AlarmDetail> list) {
        mAlarmListAdapter.setData(list);
    }

    @Override
    public void updatePersonImage(PersonInfo personInfo, Bitmap bmp) {
        mAlarmListAdapter.setAlarmPersonImage(bmp, personInfo);
    }

    @Override
    public void setAlarmImage(Bitmap bmp, ImageProvider imageProvider) {
        mAlarmListAdapter.setAlarmImage(bmp, imageProvider);
    }

    @Override
    public void setControl(IAlarmListControl control) {
        mAlarmListControl=control;
    }

    @Override
    public void showNoData(boolean hasNoData) {
        if (hasNoData) {
            mNoDataView.setVisibility(View.VISIBLE);
            // bringToFront keeps the overlay drawn above the list when it reappears.
            mNoDataView.bringToFront();
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifydatachange() {
        mAlarmListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // After a refresh, the highlight returns to data index 0 without reporting a click.
        mAlarmListAdapter.onItemClick(0);
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        mAlarmListView.setHasMore(hasMoreData);
    }

    @Override
    public void refreshOrLoadFinished() {
        // Both finish calls are made so that whichever indicator was active, refresh or load-more,
        // stops.
        mAlarmListView.refreshComplete();
        mAlarmListView.loadMoreComplete();
    }

    @Override
    public void setUnrefreshable() {
        // Turns off both pull-to-refresh and load-more, so no further page requests come from
        // gestures.
        mAlarmListView.setPullRefreshEnabled(false);
        mAlarmListView.setLoadingMoreEnabled(false);
    }
}
