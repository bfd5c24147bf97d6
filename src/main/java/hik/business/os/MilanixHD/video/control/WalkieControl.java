/*
 * Starts and stops two-way audio for one play window, running the blocking DOWalkie calls in
 * background AsyncTasks. startWalkie checks that the window is playing, that the camera allows
 * audio talk and that RECORD_AUDIO is granted. It then creates a fresh DOWalkie, marks the window
 * STARTING and runs StartWalkieTask; stopWalkie marks STOPING and runs StopWalkieTask. Both tasks
 * take a shared lock, so a stop either waits for a running start or cancels a pending one before
 * it calls start. DOWalkie.stop is called only when start reported success.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.AsyncTask;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOWalkie;
import com.milanix.sdk.player.IDOWalkieCallback;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixMobile.core.constant.play.WALKIE_STATUS;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.PermissionUtils;

import java.util.concurrent.Executors;

public class WalkieControl {
    private PlayWindowController window;
    private DOWalkie walkie;
    private IDOWalkieCallback walkieCallback;
    private StartWalkieTask startTask;
    private StopWalkieTask stopTask;
    /**
     * Held by both tasks, so StartWalkieTask's start call and StopWalkieTask's check and cancel of
     * startTask never overlap.
     */
    private Object lock = new Object();
    private static String walkieTag = "WalkieControl";

    public WalkieControl(PlayWindowController window, IDOWalkieCallback walkieCallback) {
        this.window = window;
        this.walkieCallback = walkieCallback;
    }

    /**
     * Returns false without a message when the window is not playing or has no camera; a missing
     * audio-talk permission or RECORD_AUDIO grant also shows a toast.
     */
    private boolean checkWalkiePermission() {
        if (this.window.getStatus() != WindowStatus.PLAYING) {
            return false;
        }
        DOCamera camera = (DOCamera) this.window.getPlayModel().getPlayParam();
        if (camera == null) {
            return false;
        }
        if (!camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_AUDIOTALK)) {
            this.window.showToast(R.string.os_hcm_NoTwoWayAudioPermission);
            return false;
        } else if (PermissionUtils.hasPermissions(new String[]{"android.permission.RECORD_AUDIO"})) {
            return true;
        } else {
            this.window.showToast(R.string.os_hcm_UnableToRecord);
            return false;
        }
    }

    public void startWalkie() {
        if (!checkWalkiePermission()) {
            return;
        }
        Logger.info("MediaControl", "\u8bed\u97f3\u5bf9\u8bb2\u8c03\u7528  startWalkie");
        this.walkie = new DOWalkie();
        this.walkie.setWalkieCallback(this.walkieCallback);
        this.window.setWalkieStatus(WALKIE_STATUS.STARTING, "");
        this.startTask = new StartWalkieTask();
        // Each start runs its task on a newly created cached thread pool.
        this.startTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    public void stopWalkie() {
        Logger.info("MediaControl", "\u8bed\u97f3\u5bf9\u8bb2\u8c03\u7528  stopWalkie");
        this.window.setWalkieStatus(WALKIE_STATUS.STOPING, "");
        // When the window has region active, playback is resumed before the stop task runs.
        if (this.window.getPlayModel().isRegionActive()) {
            this.window.resumePlay();
        }
        this.stopTask = new StopWalkieTask();
        this.stopTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    private class StartWalkieTask extends AsyncTask<Void, Void, Boolean> {
        private boolean started;
        private boolean cancelled;
        private ErrorInfo errorInfo = new ErrorInfo();

        /**
         * Calls start only if no stop has cancelled this task, and keeps the result in started so
         * the stop task knows whether a stop is needed. A null camera returns false without taking
         * the lock.
         */
        protected Boolean doInBackground(Void... voids) {
            DOCamera camera = (DOCamera) WalkieControl.this.window.getPlayModel().getPlayParam();
            if (camera == null) {
                return false;
            }
            synchronized (WalkieControl.this.lock) {
                if (!this.cancelled) {
                    Logger.info("MediaControl", "\u8bed\u97f3\u5bf9\u8bb2\u8c03\u7528  mDOWalkie.start");
                    this.started = WalkieControl.this.walkie.start(camera, this.errorInfo);
                    return this.started;
                }
                return false;
            }
        }

        protected void onPostExecute(Boolean result) {
            onStartResult(result);
        }

        protected void onStartResult(Boolean result) {
            // Only a failure not caused by a stop changes the status here; success leaves it as set elsewhere.
            if (!result && !this.cancelled) {
                String error = ErrorMessages.getErrorMessage(this.errorInfo);
                WalkieControl.this.window.setWalkieStatus(WALKIE_STATUS.FAILED, error);
            }
        }

        /**
         * Set only by StopWalkieTask, while it holds the lock.
         */
        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public boolean isStarted() {
            return this.started;
        }
    }

    private class StopWalkieTask extends AsyncTask<Void, Void, Void> {
        /**
         * Reads whether the start succeeded, cancels the start task and detaches it, all under the
         * lock. Example: if the stop runs before the start task enters the lock, started is false,
         * start is skipped and stop is not called. If it runs after a successful start, started is
         * true and walkie.stop runs.
         */
        protected Void doInBackground(Void... voids) {
            synchronized (WalkieControl.this.lock) {
                boolean started = false;
                if (WalkieControl.this.startTask != null) {
                    started = WalkieControl.this.startTask.isStarted();
                    WalkieControl.this.startTask.setCancelled(true);
                    WalkieControl.this.startTask = null;
                }
                if (started && WalkieControl.this.walkie != null) {
                    Logger.info("MediaControl", "\u8bed\u97f3\u5bf9\u8bb2\u8c03\u7528  mDOWalkie.stop():");
                    WalkieControl.this.walkie.stop();
                }
            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            onStopResult(aVoid);
        }

        protected void onStopResult(Void aVoid) {
        }
    }
}
