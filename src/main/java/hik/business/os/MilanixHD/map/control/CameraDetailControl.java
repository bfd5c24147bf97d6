/*
 * Presenter for a camera's detail page. It reads the selected hotspot from ComponentHub under
 * "detail_data", shows it or goes back when it is absent, and then builds a
 * ResourceDetailVideoControl for the view's video area, bound to the hotspot's camera. User
 * actions either publish that camera to the play list or open the alarm list filtered to it. The
 * presenter's resume, stop and destroy callbacks are forwarded to the video control.
 */
package hik.business.os.MilanixHD.map.control;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.param.AlarmSourceInfo;

import hik.business.os.MilanixHD.alarm.AlarmListActivity;
import hik.business.os.MilanixHD.map.business.observable.AddToPlayObservable;
import hik.business.os.MilanixHD.map.contract.CameraDetailContract;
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
 * Camera detail page control
 */
public class CameraDetailControl extends BasePresenter implements CameraDetailContract.IControl {

    /** router object */
    private Navigator mRouter;

    /** page view */
    private CameraDetailContract.IView mViewModule;

    /**
     * hotspot data, may be null; its logical resource is cast to DOCamera
     * when used
     */
    private DOHotSpot mHotSpot;

    /** video control, may not be constructed if mHotSpot is null */
    private ResourceDetailVideoControl mVideoControl;

    public CameraDetailControl(Navigator router, CameraDetailContract.IView viewModule) {
        super(viewModule);
        mRouter = router;
        mViewModule = viewModule;
        mViewModule.setControl(this);
        // initData must run first: initSubControl reads the mHotSpot it sets and skips creating
        // the video control when it is null.
        initData();
        initSubControl();
    }

    private void initData() {
        mHotSpot = (DOHotSpot)
                ComponentHub.getInstance()
                        .get("detail_data"); //$NON-NLS-1$
        if (mHotSpot == null) {
            mRouter.goBack();
            return;
        }
        // The same object is used here as a DescribedCamera and below as the holder of a DOCamera
        // resource, so the stored hotspot must satisfy both casts.
        mViewModule.updateCameraDetail((DescribedCamera) mHotSpot);
    }

    private void initSubControl() {
        if (mHotSpot == null) {
            return;
        }
        // init and inject models
        ResourceDetailVideoViewModule videoModule = ResourceDetailVideoViewModule.newInstance(
                mViewModule.getVideoView());
        mVideoControl = new ResourceDetailVideoControl(mRouter, videoModule);

        // init sub-control, load data
        mVideoControl.attachResource((DOCamera) mHotSpot.getLogicalResource());
    }

    @Override
    public void addToPlayList() {
        // Sends a list holding only this hotspot's camera to AddToPlayObservable's listeners.
        List<DOCamera> selectedCameraList = new ArrayList<>();
        selectedCameraList.add((DOCamera) mHotSpot.getLogicalResource());
        AddToPlayObservable.getInstance().notifyAddToPlay(selectedCameraList);
    }

    @Override
    public void goAlarmHistory() {
        List<AlarmSourceInfo> infoList = new ArrayList<>();
        AlarmSourceInfo info = new AlarmSourceInfo();
        // Same filter as the alarm input page but with the camera source type; it is stored under
        // "alarm_source_info" before navigating.
        info.mEventSourceType = EVENT_SOURCE_TYPE.EVENT_SOURCE_CAMERA.getValue();
        info.mSubEventSourceType = EVENT_SOURCE_SUB_TYPE.EVENT_SOURCE_SUB_NONETYPE.getValue();
        info.mSourceIDs = mHotSpot.getLogicalResource().getID();
        infoList.add(info);

        ComponentHub.getInstance()
                .put("alarm_source_info", //$NON-NLS-1$
                        infoList);
        mRouter.goForward(AlarmListActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mVideoControl is null when no hotspot was found, so each lifecycle forward checks it,
        // after super has run.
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
