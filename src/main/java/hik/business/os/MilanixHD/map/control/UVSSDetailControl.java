/*
 * Shows the detail of a hot spot handed over through ComponentHub under "detail_data", and plays
 * the camera of its car check unit in an embedded video control. The constructor wires the view to
 * this control, loads the hot spot, and only then builds the video sub-control, which needs the
 * hot spot. If no hot spot is found the screen goes back and no video control is made, so the
 * lifecycle methods skip it. addToPlayList and goAlarmHistory read the same hot spot: the first
 * publishes its camera to play, and the second stores an alarm source filter and opens the alarm
 * list.
 */
package hik.business.os.MilanixHD.map.control;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.param.AlarmSourceInfo;

import hik.business.os.MilanixHD.alarm.AlarmListActivity;
import hik.business.os.MilanixHD.map.business.observable.AddToPlayObservable;
import hik.business.os.MilanixHD.map.contract.UVSSDetailContract;
import hik.business.os.MilanixHD.map.view.ResourceDetailVideoViewModule;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_SUB_TYPE;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * UVSS点位Control
 *
 */

public class UVSSDetailControl extends BasePresenter implements UVSSDetailContract.IControl {

    private Navigator mRouter;
    private UVSSDetailContract.IView mViewModule;
    private DOHotSpot mHotSpot;
    private ResourceDetailVideoControl mVideoControl;

    public UVSSDetailControl(Navigator router, UVSSDetailContract.IView androidView) {
        super(androidView);
        mRouter = router;
        mViewModule = androidView;
        // The view gets its control before initData calls updateUVSSDetail on it.
        mViewModule.setControl(this);
        initData();
        initSubControl();
    }

    private void initData() {
        mHotSpot = (DOHotSpot) ComponentHub.getInstance().get("detail_data");
        if (mHotSpot == null) {
            mRouter.goBack();
            return;
        }
        // The hot spot must also implement DescribedCamera, or this cast throws
        // ClassCastException.
        mViewModule.updateUVSSDetail((DescribedCamera) mHotSpot);
    }

    private void initSubControl() {
        if (mHotSpot == null) {
            return;
        }
        // The logical resource must be a DOCarCheckUnit; a unit without a camera leaves
        // mVideoControl null.
        DOCamera camera = ((DOCarCheckUnit) mHotSpot.getLogicalResource()).getCamera();
        if (camera == null) {
            return;
        }
        ResourceDetailVideoViewModule videoViewModule = ResourceDetailVideoViewModule.newInstance(mViewModule.getVideoView());
        mVideoControl = new ResourceDetailVideoControl(mRouter, videoViewModule);
        mVideoControl.attachResource(camera);
    }

    @Override
    public void addToPlayList() {
        // Assumes initData found a hot spot; with a null camera nothing is published.
        DOCamera camera = ((DOCarCheckUnit) mHotSpot.getLogicalResource()).getCamera();
        if (camera == null) {
            return;
        }
        List<DOCamera> cameras = new ArrayList<>();
        cameras.add(camera);
        AddToPlayObservable.getInstance().notifyAddToPlay(cameras);
    }

    @Override
    public void goAlarmHistory() {
        List<AlarmSourceInfo> alarmSourceInfos = new ArrayList<>();
        AlarmSourceInfo alarmSourceInfo = new AlarmSourceInfo();
        // One AlarmSourceInfo pairs the fixed source type and sub type with the ID of the hot
        // spot's logical resource.
        alarmSourceInfo.mEventSourceType = EVENT_SOURCE_TYPE.EVENT_SOURCE_LPRVEHICLELIST.getValue();
        alarmSourceInfo.mSubEventSourceType = EVENT_SOURCE_SUB_TYPE.EVENT_SOURCE_SUB_ANPRUVSS.getValue();
        alarmSourceInfo.mSourceIDs = mHotSpot.getLogicalResource().getID();
        alarmSourceInfos.add(alarmSourceInfo);
        // The list is stored before goForward, so it is already in ComponentHub when
        // AlarmListActivity is started.
        ComponentHub.getInstance().put("alarm_source_info", alarmSourceInfos);
        mRouter.goForward(AlarmListActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mVideoControl is null when no hot spot or no camera was found; the same check guards
        // onResume and onStop.
        if (mVideoControl != null) {
            mVideoControl.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoControl != null) {
            mVideoControl.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoControl != null) {
            mVideoControl.stop();
        }
    }
}
