/*
 * Starts and stops live video for one play window. startPreview marks the window as requesting
 * play, shows its surfaces and runs a StartPreviewTask on the shared pool. The task waits, checks
 * that every surface is valid, takes the resource from the window's play model, checks
 * permissions, picks the stream and calls the player. The lock object is shared by the task and
 * stopPreview: the stop flag is read under it before each slow step, and both startLiveView and
 * player.stop run under it. Errors are gathered as a string and reported to the window on the UI
 * thread unless the task was stopped.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.AsyncTask;
import android.view.SurfaceView;
import android.view.View;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.CameraSelector;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LiveViewSinglePlayControl {
    /**
     * The queue is unbounded, so the pool stays at its nine core threads and never grows toward
     * 200; further preview tasks wait in the queue until a thread frees up.
     */
    public static final Executor threadPool = new ThreadPoolExecutor(9, 200, 1, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>());
    private String logTag = "LiveViewSinglePlayControl";

    /**
     * Shared by the task thread and the caller of stopPreview; it guards the stop flag and the
     * start and stop calls on the player.
     */
    private Object lock;
    private DOPlayer player;
    private PlayWindowController windowGroup;
    private StartPreviewTask previewTask;

    private class StartPreviewTask extends AsyncTask<Void, Void, Void> {

        private String errstr;
        /**
         * Set by cancelPreview, which stopPreview calls under lock; the background steps read it
         * under lock, onPostExecute without it.
         */
        private boolean stoped;
        /**
         * Becomes true only after startLiveView was called; stopPreview uses it to decide whether
         * the player must be stopped.
         */
        private boolean started;

        /**
         * 取消预览任务
         */
        public void cancelPreview() {
            // Does not interrupt the sleeps or surface waits; the task only notices at its next
            // check of the flag.
            this.stoped = true;
        }

        /**
         * Task线程中运行取流过程
         */
        protected Void doInBackground(Void... params) {
            // The 500 ms sleep runs outside lock, so a stop issued meanwhile does not wait for it.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // First stop check, made after the initial delay.
            synchronized (lock) {
                if (this.stoped) {
                    this.errstr = "Custom Tip stop!";
                    Logger.debug(LiveViewSinglePlayControl.this.logTag, "stop 1");
                    return null;
                }
            }

            // Every surface of the window must become valid; waitForSurface allows up to about 2 s
            // per surface, and the first one that stays invalid ends the task with an error.
            Iterator<SurfaceView> iter = windowGroup.getSurfaceViews().iterator();

            while (iter.hasNext()) {
                SurfaceView surfaceView = (SurfaceView) iter.next();
                if (!waitForSurface(surfaceView)) {
                    this.errstr = "surface invlaid!";
                    return null;
                }
            }

            // Checked again because the surface waits can take seconds.
            synchronized (lock) {
                if (this.stoped) {
                    this.errstr = "Custom Tip stop!";
                    Logger.debug(LiveViewSinglePlayControl.this.logTag, "stop 2");
                    return null;
                }
            }

            CameraResource resource = windowGroup.getPlayModel().getCurrentControl();
            // Play only goes ahead while the window is still in REQUEST_PLAYING and a resource is
            // set.
            if ((windowGroup.getStatus() != WindowStatus.REQUEST_PLAYING) || (resource == null)) {
                this.errstr = "Custom Tip play resource is null!";
                return null;
            }

            // A group plays the camera stored as the play param, a car check unit plays its linked
            // camera, a camera plays itself, and any other resource is replaced by its video info,
            // which must then be a DOCamera.
            if ((resource instanceof CameraGroup)) {
                handleResourceInfo((CameraGroup) resource);
            } else {
                if (!(resource instanceof DOCamera)) {
                    if ((resource instanceof DOCarCheckUnit)) {
                        previewCarCheckUnit((DOCarCheckUnit) resource);
                        return null;
                    }
                    resource = resource.getVideoInfo();
                }
                startCameraPreview((DOCamera) resource);
            }

            return null;
        }

        /**
         * 检查资源的预览权限，有关联监控点时开始预览
         */
        private void handleResourceInfo(CameraGroup info) {
            // The group itself only grants permission; the camera played is the play model's play
            // param, and a null param gives the no-linked-camera message.
            if (info.hasLiveViewPermission()) {
                PlayState param = windowGroup.getPlayModel();
                DOCamera camera = (DOCamera) param.getPlayParam();
                if (camera != null) {
                    startCameraPreview(camera);
                } else {
                    this.errstr = "没有关联监控点";
                }
            } else {
                this.errstr = ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPreview);
            }
        }

        /**
         * 执行真正的预览操作，根据相机选择码流，开始预览
         */
        private void startCameraPreview(DOCamera camera) {
            PlayState param = windowGroup.getPlayModel();
            ErrorInfo requestObj = new ErrorInfo();
            // Third stop check, made before the resource info request, which fills requestObj with
            // its result.
            synchronized (lock) {
                if (this.stoped) {
                    this.errstr = "Custom Tip stop!";
                    Logger.debug(LiveViewSinglePlayControl.this.logTag, "stop 3");
                    return;
                }
            }
            camera.requestResourceInfo(requestObj);
            // Any result other than success becomes the error text and nothing is played.
            if (!ErrorFactory.isSameError(ErrorFactory.success(), requestObj)) {
                this.errstr = ErrorMessages.getErrorMessage(requestObj);
            } else if (camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW)) {
                // Checking the flag and starting under the same lock as stopPreview means either
                // the stop lands first and nothing starts, or started is already true when
                // stopPreview looks and the player gets stopped.
                synchronized (lock) {
                    if (!this.stoped) {
                        STREAM_TYPE streamType = param.getStreamType();

                        // 确定播放码流
                        if (CameraSelector.getInstance().getWindowIndex() == 1) {
                            if (CameraSelector.getInstance().containsCamera(camera)) {
                                if (LocalConfigImpl.getInstance().getStreamMode() != 0) {
                                    streamType = STREAM_TYPE.STREAM_MAIN;
                                } else {
                                    streamType = STREAM_TYPE.STREAM_SUB;
                                }
                            } else if (LocalConfigImpl.getInstance().getStreamMode() == 0) {
                                streamType = STREAM_TYPE.STREAM_MAIN;
                            } else {
                                streamType = STREAM_TYPE.STREAM_SUB;
                            }
                        }
                        // The chosen type is written back so the play model holds the stream
                        // actually requested.
                        param.setStreamType(streamType);
                        player.startLiveView(camera, streamType.getValue(), "");
                        this.started = true;
                    }
                }
            } else {
                this.errstr = ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPreview);
            }
        }

        /**
         * 显示错误提示
         */
        @Override
        protected void onPostExecute(Void requestObject) {
            // Runs on the UI thread. A cancelled task reports nothing, so the stop texts set in
            // the background are never shown.
            if (!CollectionUtil.isEmpty(this.errstr)) {
                if (!this.stoped) {
                    LiveViewSinglePlayControl.this.windowGroup.onPlayResult(false, this.errstr);
                }
            }
        }

        /**
         * 卡口资源：无视频时提示显示图片，否则预览关联的相机
         */
        public void previewCarCheckUnit(DOCarCheckUnit checkUnit) {
            if (!checkUnit.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW)) {
                this.errstr = ServerSession.getInstance().getContext().getString(R.string.os_hcm_CannotPreview);
                return;
            }

            PlayState param = windowGroup.getPlayModel();
            // With no play param the message depends on the mode: outside video mode a fixed tip
            // text is reported, in video mode the no-linked-camera message.
            if (param.getPlayParam() == null && !windowGroup.isVideoMode()) {
                this.errstr = "show os_hchd_video_tool_car check unit pic";
                return;
            }
            if (param.getPlayParam() == null) {
                this.errstr = "没有关联监控点";
                return;
            }
            startCameraPreview((DOCamera) param.getPlayParam());
        }

        public boolean isStarted() {
            return this.started;
        }
    }

    public LiveViewSinglePlayControl(PlayWindowController group, DOPlayer player) {
        this.windowGroup = group;
        this.player = player;
        this.lock = new Object();
    }

    /**
     * 检查SurfaceView是否有效，播放时必须
     */
    private boolean waitForSurface(SurfaceView surfaceView) {
        // Polls up to 20 times with 100 ms sleeps, so it blocks the task thread for at most about
        // 2 s before giving up.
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
     * The status is set to REQUEST_PLAYING before the task runs because the task only plays in
     * that state. Surfaces are made visible first so they get created while the task waits for
     * them. Tasks run on threadPool, so windows start side by side.
     */
    public void startPreview() {
        // 播放进入请求状态
        this.windowGroup.startRequestPlay();
        List<SurfaceView> temp = this.windowGroup.getSurfaceViews();
        for (SurfaceView surfaceView : temp) {
            surfaceView.setVisibility(View.VISIBLE);
        }

        this.previewTask = new StartPreviewTask();
        // 启动开启预览的线程任务
        this.previewTask.executeOnExecutor(threadPool, new Void[0]);
    }

    /**
     * 切换为主子码流
     */
    public void changeStreamType(STREAM_TYPE streamType) {
        // After a failed play the new type is stored and play is requested again; otherwise the
        // model is set to playback only and the window shows loading.
        if (this.windowGroup.getStatus() == WindowStatus.PLAY_FAIL) {
            this.windowGroup.getPlayModel().setStreamType(streamType);
            this.windowGroup.startRequestPlay();
        } else {
            this.windowGroup.getPlayModel().setPlaybackOnly(true);
            this.windowGroup.setLoading(true);
        }

        DOCamera camera = (DOCamera) this.windowGroup.getPlayModel().getPlayParam();
        this.player.changeVideoQuality((DOCamera) this.windowGroup.getPlayModel().getPlayParam(),
            streamType.getValue());

        // 对于主子码流统计
        int streamMode = LocalConfigImpl.getInstance().getStreamMode();
        // CameraSelector keeps the cameras whose chosen stream value differs from the configured
        // stream mode and drops a camera once it is switched back; startCameraPreview reads this
        // list. With mode 0, choosing a type of value 1 adds the camera and choosing value 0
        // removes it.
        if (streamType.getValue() != streamMode) {
            CameraSelector.getInstance().addCamera(camera);
        } else {
            CameraSelector.getInstance().removeCamera(camera);
        }
    }

    /**
     * 停止预览，取消等待预览的任务或者停止正在预览的连接
     */
    public void stopPreview() {
        // The window is finished first, before the task is cancelled.
        this.windowGroup.finishPlay();
        boolean started = false;
        // Under the lock, the current task is read, cancelled and dropped in one step. With no
        // task, or one that never reached startLiveView, the player is not stopped.
        synchronized (this.lock) {
            if (this.previewTask != null) {
                started = this.previewTask.isStarted();
                this.previewTask.cancelPreview();
                this.previewTask = null;
            }

            if (started) {
                this.player.stop();
            }

        }
    }
}
