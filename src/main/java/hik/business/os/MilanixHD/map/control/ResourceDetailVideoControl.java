/*
 * Shows a camera's snapshot and plays its sub-stream live view in a resource detail view.
 * attachResource shows the cached small image. An observer on CameraObservable posts later-loaded
 * images for the same camera through mHandler. startPlay creates a single DOPlayer on first use,
 * ends any current task and starts a LiveViewTask that waits for the surface, checks permissions
 * and starts the stream while holding mLock. mIsStopped records whether playback is down, so
 * resume restarts it only in that case, and destroy removes the observer and stops playback.
 */
package hik.business.os.MilanixHD.map.control;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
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
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

/**
 * @description: 资源详情视频预览
 */
public class ResourceDetailVideoControl extends PlayerCallbackAdapter2 implements ResourceDetailVideoContract.IControl, Observer {
    private Navigator mRouter;
    private ResourceDetailVideoContract.IView mViewModule;
    /**
     * Must be set through attachResource before playback starts, because the task reads it on a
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
    /**
     * Set by didFinishStop or when a task is stopped before its start, and cleared only by a
     * successful didFinishStart. resume() restarts
     * playback only while it is true.
     */
    private boolean mIsStopped = false;
    /**
     * Bound to the looper of the thread that constructs this control. update uses it to move
     * bitmaps back to that thread.
     */
    private Handler mHandler = new Handler();

    public ResourceDetailVideoControl(Navigator router, ResourceDetailVideoContract.IView view) {
        mRouter = router;
        mViewModule = view;
        mViewModule.setControl(this);
        //加载原图管理器缓存监听
        addObserver();
    }

    /* ******************************************************方法****************************************************** */
    private void addObserver() {
        //原图管理器缓存监听
        CameraObservable.getInstance().addObserver(this);
    }

    private void deleteObserver() {
        CameraObservable.getInstance().deleteObserver(this);
    }

    public void attachResource(DOCamera camera) {
        mCamera = camera;
        //请求图片信息
        CAMERA_IMAGE_TYPE type = CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL;
        // The camera must also implement CameraLink for this cast. A null small image leaves the
        // view unchanged until the observer delivers one.
        Bitmap bmp = ((CameraLink) mCamera).getImage(type);
        if (bmp != null) {
            mViewModule.updateCapture(bmp);
        }
    }

    public void stop() {
        stopPlay();
    }

    public void resume() {
        // Example: if stop() runs before the task has started the stream, stopPlay sets the flag,
        // so resume starts a new task. If stop() runs after a started stream, the flag is set when
        // didFinishStop arrives.
        if (mIsStopped) {
            startPlay();
        }
    }

    public void destroy() {
        // The observer is removed first, so CameraObservable no longer calls update on this
        // control.
        deleteObserver();
        stopPlay();
    }

    @Override
    public void startPlay() {
        if (mDOPlayer == null) {
            // 初始化播放器
            SurfaceView[] views = new SurfaceView[1];
            List<SurfaceView> surfaceViews = new ArrayList<>();
            surfaceViews.add(mViewModule.getSurfaceView());
            surfaceViews.toArray(views);
            boolean hardDecode = FeatureSwitches.getInstance().isHardDecode();
            boolean isOpening = PreferenceStore.getInstance().isRenderPrivateDataOpening();
            mDOPlayer = new DOPlayer(this, 0, views, hardDecode, isOpening);
        }
        // Runs after player creation because stopPlay may call mDOPlayer.stop(). It ends any
        // previous task, so only the new one can start the stream.
        stopPlay();
        // 执行取流异步任务
        mTask = new LiveViewTask();
        mTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void stopPlay() {
        synchronized (mLock) {
            boolean isStateChange = false;
            if (null != mTask) {
                isStateChange = mTask.isStart();
                // A task that had not started the stream gets no player stop here, so the flag is
                // set directly instead of waiting for didFinishStop.
                if (!isStateChange) {
                    mIsStopped = true;
                }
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

    /* ********************************************************观察者更新********************************************************************* */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof CameraObservable) {
            // The argument is expected to be a map holding the camera under "image_load_camera"
            // and its bitmap under "image_load_bitmap". The cast is unchecked.
            Map<String, Object> map = (Map<String, Object>) arg;
            DOCamera camera = (DOCamera) map.get("image_load_camera");
            //更新原图资源截图
            Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            // Reference comparison, so only images for the attached camera object are shown.
            if (camera == mCamera) {
                // The view update is posted through mHandler so it runs on the handler's thread,
                // not on the thread that sent the notification.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewModule.updateCapture(bitmap);
                    }
                });
            }
        }
    }

    /* ********************************************************ViewControl，生命周期的感知********************************************************************* */
    @Override
    public void onRefresh() {
        // startPlay already ends the previous task, so a refresh needs no separate stop.
        startPlay();
    }

    /* ********************************************************播放回调********************************************************************* */
    @Override
    public void didFinishStart(DOPlayer player, SurfaceView view, ErrorInfo error) {
        mViewModule.dismissLoadingView();
        mViewModule.setSuccessState();
        // setSuccessState is called first, and on an error setFailedState follows it. Only a
        // success clears mIsStopped.
        if (!ErrorFactory.isSameError(ErrorFactory.success(), error)) {
            String errorMessage = ErrorMessages.getErrorMessage(error);
            mViewModule.setFailedState(errorMessage);
        } else {
            mViewModule.setSuccessState();
            mIsStopped = false;
        }
    }

    @Override
    public void didFinishStop(DOPlayer player, ErrorInfo error) {
        mViewModule.dismissLoadingView();
        mViewModule.setStopState();
        // Marks playback as down, so resume restarts it.
        mIsStopped = true;
        super.didFinishStop(player, error);
    }

    @Override
    public void playErrorOccurred(DOPlayer player, ErrorInfo error) {
        // A play error shows the failure but leaves mIsStopped unchanged, so resume alone does not
        // restart after it.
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
        private String mErrorMsg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示进度条
            mViewModule.showLoadingView();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!isSurfaceViewValid(mViewModule.getSurfaceView())) {
                // The surface never became valid, so the task ends with this fixed message and
                // does not start the camera.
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
                    // Set inside the lock so a later stopPlay sees it, stops the player and leaves
                    // mIsStopped to didFinishStop.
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
