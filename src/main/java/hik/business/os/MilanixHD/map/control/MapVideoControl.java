/*
 * Keeps the ordered list of cameras shown in the map's video panel and mirrors each change to the
 * view through add, move and remove calls. startPlay puts newly selected cameras at the front and
 * moves any that are already shown. If the total would exceed MapModuleConstant.MAX_LIVEVIEW_NUM,
 * it saves the selection and asks the view for a replace dialog, and replaceConfirm then drops
 * cameras from the tail to make room. goLiveView passes the tapped camera and the whole list to
 * the video screen through ComponentHub.
 */
package hik.business.os.MilanixHD.map.control;

import hik.business.os.MilanixHD.map.constant.MapModuleConstant;
import hik.business.os.MilanixHD.map.contract.MapVideoContract;
import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description: 地图选框点击控制层
 */
public class MapVideoControl extends BasePresenter implements MapVideoContract.IControl {
    private Navigator mRouter;
    private MapVideoContract.IView mViewModule;
    /**
     * Index 0 holds the most recently added camera. Entries are compared by reference, not with
     * equals.
     */
    private List<CameraLink> mCameraList = new ArrayList<>();
    /**
     * Holds the selection between showReplaceDialog and replaceConfirm. It is set only on the
     * over-limit path of startPlay.
     */
    private List<CameraLink> mTempList;

    public MapVideoControl(Navigator router, MapVideoContract.IView view) {
        super(view);
        mRouter = router;
        mViewModule = view;
        mViewModule.setControl(this);
    }

    /* ******************************************************方法****************************************************** */
    public void startPlay(List<CameraLink> selectCameraList) {
        // Example with a limit of 64: 60 shown plus 5 selected gives 65, so nothing is added yet
        // and the replace dialog is shown instead.
        if (mCameraList.size() + selectCameraList.size() > MapModuleConstant.MAX_LIVEVIEW_NUM) {
            //已加入的视频个数+新加视频个数大于64时，进行替换提醒
            mTempList = selectCameraList;
            mViewModule.showReplaceDialog();
        } else {
            mViewModule.showOrHide(true);
            // Walks the selection from last to first. Each camera already in mCameraList is
            // unlinked from it, so the addAll below does not list it twice.
            for (int i = selectCameraList.size() - 1; i >= 0; i--) {
                CameraLink cameraLink = selectCameraList.get(i);
                boolean isAdded = false;
                Iterator<CameraLink> iterator = mCameraList.iterator();
                while (iterator.hasNext()) {
                    CameraLink val = iterator.next();
                    // Reference equality, so a different object for the same camera counts as new.
                    if (cameraLink == val) {
                        isAdded = true;
                        iterator.remove();
                        break;
                    }
                }
                if (isAdded) {
                    mViewModule.moveItem(cameraLink);
                } else {
                    mViewModule.addItem(cameraLink);
                }
            }
            // Example: list [A,B] with selection [C,A]. At i=1, A is found and moved, leaving [B].
            // At i=0, C is added. The result is [C,A,B].
            mCameraList.addAll(0, selectCameraList);
        }
    }

    @Override
    public void replaceConfirm() {
        int size = mTempList.size();
        int totalSize = mCameraList.size();
        //批量替换
        for (int i = totalSize - 1; i > totalSize - size - 1 && i >= 0; i--) {
            mViewModule.removeItem(mCameraList.get(i));
            mCameraList.remove(i);
        }
        for (int i = size - 1; i >= 0; i--) {
            CameraLink cameraLink = mTempList.get(i);
            // A selected camera may still be in the remaining list. removeShown unlinks it so it
            // is moved rather than added twice.
            if (removeShown(cameraLink)) {
                mViewModule.moveItem(cameraLink);
            } else {
                mViewModule.addItem(cameraLink);
            }
        }
        mCameraList.addAll(0, mTempList);
    }

    /**
     * Removes the first entry that is the same object and reports whether one was found.
     */
    private boolean removeShown(CameraLink cameraLink) {
        for (int i = 0; i < mCameraList.size(); i++) {
            if (mCameraList.get(i) == cameraLink) {
                mCameraList.remove(i);
                return true;
            }
        }
        return false;
    }

    public void showOrHideView() {
        mViewModule.showOrHide();
    }

    @Override
    public void goLiveView(CameraResource camera) {
        //跳转实况预览页面，单个预览
        PlayData.LiveViewData liveViewData = new PlayData.LiveViewData();
        liveViewData.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
        // Only the tapped camera is selected. Every camera in the panel, in panel order, is passed
        // as the set available for playing.
        List<CameraResource> cameras = new ArrayList<>();
        cameras.add(camera);
        liveViewData.setSelectedCameras(cameras);
        List<CameraResource> allCameras = new ArrayList<>();
        allCameras.addAll(mCameraList);
        liveViewData.setCameras(allCameras);

        // The play parameters travel through ComponentHub under "play_param" and are stored before
        // the navigation starts.
        ComponentHub.getInstance().put("play_param", liveViewData);
        mRouter.goForward(VideoActivity.class);
    }

    /* ********************************************************ViewControl，生命周期的感知********************************************************************* */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle call is forwarded to the view after the base presenter handles it.
        mViewModule.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModule.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mViewModule.onStop();
    }
}
