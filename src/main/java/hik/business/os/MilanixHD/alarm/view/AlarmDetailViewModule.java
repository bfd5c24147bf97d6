/*
 * Builds the alarm detail screen by creating five panel modules on one shared root view, then
 * routes one alarm and one control into them. setAlarm stores the alarm, refreshes the handled
 * mark and passes it to the process panel; each show method toggles one panel and hands it the
 * stored alarm. setAlarm must run with a non-null alarm before updateAlarmMarkStatus or any show
 * method that loads data, since they read the stored alarm directly. The control is passed on only
 * to the process panel.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.view.View;
import android.widget.ScrollView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmDetailControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmDetailViewModule;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

/**
 * Hosts the video, picture, person, information and process panels for one alarm. All of them are
 * built on the same root view.
 */
public class AlarmDetailViewModule extends BaseView
        implements View.OnClickListener, IAlarmDetailViewModule {

    /**
     * Scroll container for the detail content; only showNoData changes its visibility.
     */
    private ScrollView mAlarmDetailLayout;
    private IAlarmDetailControl mControl;
    private AlarmPersonViewModule mAlarmPersonViewModule;
    private AlarmPictureViewModule mAlarmPictureViewModule;
    private AlarmVideoViewModule mAlarmVideoViewModule;
    private AlarmInformationViewModule mAlarmInformationViewModule;
    private AlarmProcessViewModule mAlarmProcessViewModule;
    /**
     * Last alarm passed to setAlarm, shared by the show methods and updateAlarmMarkStatus; null
     * until setAlarm runs.
     */
    private AlarmDetail mAlarm;

    private AlarmDetailViewModule(View parentView) {
        super(parentView);
    }

    /**
     * Always create it through this method, because onCreateView builds the sub-modules that every
     * setter and show method uses.
     */
    public static AlarmDetailViewModule newInstance(View root) {
        AlarmDetailViewModule instance = new AlarmDetailViewModule(root);
        instance.onCreateView();
        return instance;
    }

    @Override
    public AlarmInformationViewModule getAlarmInformationViewModule() {
        return mAlarmInformationViewModule;
    }

    @Override
    public AlarmPictureViewModule getAlarmPictureViewModule() {
        return mAlarmPictureViewModule;
    }

    @Override
    public AlarmProcessViewModule getAlarmProcessViewModule() {
        return mAlarmProcessViewModule;
    }

    @Override
    public AlarmVideoViewModule getAlarmVideoViewModule() {
        return mAlarmVideoViewModule;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // Every panel looks up its own views in the same root, so all of their views must exist in
        // this one layout.
        mAlarmVideoViewModule = AlarmVideoViewModule.newInstance(getRootView());
        mAlarmPictureViewModule = AlarmPictureViewModule.newInstance(getRootView());
        mAlarmPersonViewModule = AlarmPersonViewModule.newInstance(getRootView());
        mAlarmInformationViewModule = AlarmInformationViewModule.newInstance(getRootView());
        mAlarmProcessViewModule = AlarmProcessViewModule.newInstance(getRootView());
        // Cast to ScrollView, so the view with this id in the layout must be a ScrollView or this
        // throws.
        mAlarmDetailLayout = (ScrollView) getRootView().findViewById(R.id.alarm_detail_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Only the picture and person modules are released here.
        if (mAlarmPictureViewModule != null) {
            mAlarmPictureViewModule.onDestroy();
        }
        if (mAlarmPersonViewModule != null) {
            mAlarmPersonViewModule.onDestroy();
        }
    }

    @Override
    public void setAlarm(AlarmDetail alarm) {
        this.mAlarm = alarm;
        // The mark is refreshed before the process panel gets its data, and a null alarm throws
        // here because the mark reads isHandled.
        updateAlarmMarkStatus();
        mAlarmProcessViewModule.setData(alarm);
    }

    @Override
    public void setControl(IAlarmDetailControl control) {
        mControl = control;
        // Only the process panel receives the control; the other panels get data but no control.
        mAlarmProcessViewModule.setControl(mControl);
    }

    @Override
    public void showAlarmInformationViewModule(boolean visible) {
        // Information data is applied even when the panel is hidden. The other panels load data
        // only when made visible.
        mAlarmInformationViewModule.setVisible(visible);
        mAlarmInformationViewModule.setData(mAlarm);
    }

    @Override
    public void showAlarmPersonViewModule(boolean visible) {
        mAlarmPersonViewModule.setVisible(visible);
        if (visible) mAlarmPersonViewModule.setData(mAlarm);
    }

    @Override
    public void showAlarmPictureViewModule(boolean visible) {
        mAlarmPictureViewModule.setVisible(visible);
        // The picture panel takes the alarm through setAlarm, while the video and person panels
        // take it through setData.
        if (visible) mAlarmPictureViewModule.setAlarm(mAlarm);
    }

    @Override
    public void showAlarmVideoViewModule(boolean visible) {
        mAlarmVideoViewModule.setVisible(visible);
        if (visible) mAlarmVideoViewModule.setData(mAlarm);
    }

    @Override
    public void showNoData(boolean show) {
        // true shows the detail and process areas. false makes the detail INVISIBLE, so it keeps
        // its space, and makes the process area GONE.
        if (show) {
            mAlarmDetailLayout.setVisibility(View.VISIBLE);
            mAlarmProcessViewModule.setProcessVisibility(View.VISIBLE);
        } else {
            mAlarmDetailLayout.setVisibility(View.INVISIBLE);
            mAlarmProcessViewModule.setProcessVisibility(View.GONE);
        }
    }

    @Override
    public void updateAlarmMarkStatus() {
        // The process panel's mark follows isHandled of the stored alarm; call this again after
        // the alarm's handled state changes to keep the mark in step.
        mAlarmProcessViewModule.updateMarkState(mAlarm.isHandled());
    }
}
