/*
 * Plays the sub-stream live view of one attached camera into the view's SurfaceView. startPlay
 * creates a single DOPlayer on first use and runs a LiveViewTask on a new cached thread pool. The
 * task waits for a valid surface, requests resource info when live-view permission is missing,
 * checks permissions and starts the stream while holding mLock. stopPlay sets the task's stop flag
 * under the same lock and stops the player only if that task had already started it. DOPlayer
 * callbacks drive the loading, success, failure and stop states on the view.
 */
package hik.business.os.MilanixHD.map.control;

import android.os.AsyncTask;
import android.view.SurfaceView;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.ResourceDetailVideoContract;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.base.player.PlayerCallbackAdapter2;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * @description: 地图选框项目跳转预览页
 */
public class MapVideoItemControl extends PlayerCallbackAdapter2 implements ResourceDetailVideoContract.IControl {
    private Navigator mRouter;
    private ResourceDetailVideoContract.IView mViewModule;
    /**
     * Must be set through attachResource before startPlay, because the task reads it on a
     * background thread.
     */
    private DOCamera mCamera;
    /**
     * Guards the stop-flag check together with startLiveView, so stopPlay cannot run between the
     * two.
     */
    private final Object mLock = new Object();
    private DOPlayer mDOPlayer;
    private LiveViewTask mTask;

    public MapVideoItemControl(ResourceDetailVideoContract.IView view) {
        mViewModule = view;
        mViewModule.setControl(this);
    }

    /* ******************************************************方法****************************************************** */
    public void attachResource(DOCamera camera) {
        mCamera = camera;
    }

    public void startPlay() {
        if (mDOPlayer == null) {
            // The player takes an array of surfaces, and here the array holds only the view's one
            // SurfaceView.
            SurfaceView[] views = new SurfaceView[1];
            List<SurfaceView> surfaceViews = new ArrayList<>();
            surfaceViews.add(mViewModule.getSurfaceView());
            surfaceViews.toArray(views);
            // The hardware-decode switch and the private-data rendering preference are read once,
            // when the player is created, and are not re-read on later starts.
            boolean hardDecode = FeatureSwitches.getInstance().isHardDecode();
            boolean isOpening = PreferenceStore.getInstance().isRenderPrivateDataOpening();
            // 初始化播放器
            mDOPlayer = new DOPlayer(this, 0, views, hardDecode, isOpening);
        }
        // 执行取流异步任务
        mTask = new LiveViewTask();
        // Each call creates a new cached thread pool just for this task.
        mTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public void stopPlay() {
        synchronized (mLock) {
            // Becomes true only if the task already called startLiveView. Otherwise the player has
            // no stream to stop.
            boolean isStateChange = false;
            if (null != mTask) {
                isStateChange = mTask.isStart();
                // Marks the old task as stopped, so its startCamera skips startLiveView and its
                // onPostExecute shows no error.
                mTask.stop();
                mTask = null;
            }
            // 之前已经开始预览的情况，要先停止SDK内正在取流的
            if (isStateChange) {
                // 停止
                mDOPlayer.stop();
            }
        }
    }

    /* ********************************************************ViewControl，生命周期的感知********************************************************************* */
    @Override
    public void onRefresh() {
        // Ends the current task before starting a new one, so only the new task can start the
        // stream.
        stopPlay();
        startPlay();
    }

    /* ********************************************************播放回调********************************************************************* */
    @Override
    public void didFinishStart(DOPlayer player, SurfaceView view, ErrorInfo error) {
        mViewModule.dismissLoadingView();
        // Any error other than the success code shows its mapped message instead of the playing
        // state.
        if (!ErrorFactory.isSameError(ErrorFactory.success(), error)) {
            String errorMessage = ErrorMessages.getErrorMessage(error);
            mViewModule.setFailedState(errorMessage);
        } else {
            mViewModule.setSuccessState();
        }
    }

    @Override
    public void didFinishStop(DOPlayer player, ErrorInfo error) {
        mViewModule.dismissLoadingView();
        mViewModule.setStopState();
        // The view states are set first, and then the adapter's own stop handling runs.
        super.didFinishStop(player, error);
    }

    @Override
    public void playErrorOccurred(DOPlayer player, ErrorInfo error) {
        mViewModule.dismissLoadingView();
        String errorMessage = ErrorMessages.getErrorMessage(error);
        mViewModule.setFailedState(errorMessage);
    }

    /* ******************************************************辅助方法****************************************************** */
    private boolean isSurfaceViewValid(SurfaceView surfaceView) {
        // Polls up to 20 times with 100 ms sleeps, so the worker thread waits at most about two
        // seconds for the surface to become valid.
        for (int i = 0; i < 20; i++) {
            if (surfaceView.getHolder().getSurface().isValid()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Performs one start attempt off the UI thread. mStop is written by stopPlay and read by
     * startCamera, both while holding mLock.
     */
    private class LiveViewTask extends AsyncTask<Void, Void, Void> {
        private boolean mStop;
        private boolean mIsStart;
        /**
         * Set only on a failure path. onPostExecute treats a non-empty message as a failure.
         */
        private String mErrorMsg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示进度条
            mViewModule.showLoadingView();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The surface wait blocks this worker thread, not the UI thread. If it fails, the
            // fixed message is shown after the task ends.
            if (!isSurfaceViewValid(mViewModule.getSurfaceView())) {
                mErrorMsg = "surface invalid!";
                return null;
            }
            startCamera(mCamera);
            return null;
        }

        private void startCamera(DOCamera camera) {
            ErrorInfo errorInfo = new ErrorInfo();
            // 需要判断是否已经获取过权限信息 // 取权限
            if (!camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW)) {
                // Resource info is requested only when live-view permission is missing, to refresh
                // the permissions checked below. The request reports its outcome in errorInfo.
                camera.requestResourceInfo(errorInfo);
            }
            // A failed request ends the task with the mapped error message.
            if (!ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)) {
                mErrorMsg = ErrorMessages.getErrorMessage(errorInfo);
                return;
            }

            // Without live-view permission the task fails. The message is the playback one when
            // playback permission is missing too, and the preview one otherwise.
            if (!camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW)) {
                mErrorMsg = ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPreview);
                if (!camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK)) {
                    mErrorMsg = ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPlayback);
                }
                return;
            }
            synchronized (mLock) {
                // Skips the start if stopPlay has already run, so a stopped task never opens a
                // stream that stopPlay would not stop.
                if (!mStop) {
                    // 设置码流类型
                    STREAM_TYPE ST = STREAM_TYPE.STREAM_SUB;
                    mDOPlayer.startLiveView(camera, ST.getValue(), "");
                    // Set inside the lock so a later stopPlay sees it and stops the player.
                    mIsStart = true;
                }
            }
        }

        public boolean isStart() {
            return mIsStart;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On success the loading view stays up until didFinishStart dismisses it. A stopped
            // task shows no error.
            if (!ListUtil.isEmpty(mErrorMsg)) {
                if (mStop) {
                    return;
                }
                mViewModule.setFailedState(mErrorMsg);
                mViewModule.dismissLoadingView();
            }
        }

        public void stop() {
            mStop = true;
        }
    }
}
