/*
 * Runs local recording for one play window on its DOPlayer. startRecord first checks status,
 * resource, camera, record permission and free external storage, toasting the reason for most
 * refusals, then asks the player to record and marks the window's play state. stopRecord stops the
 * player, clears that state and posts a MediaEvent for the MP4 on the default EventBus.
 * getRecordFilePath creates the MediaFile through a snapshot, and stopRecord reads that same
 * mediaFile, so getRecordFilePath has to run before stopRecord.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.Build;
import android.os.Handler;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.param.MediaEvent;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.hi.core.function.media.manager.MediaManager;
import hik.common.hi.core.function.media.model.MediaFile;
import hik.common.hi.core.function.media.model.MediaFileCallback;

/**
 * 录像控制 Proxy
 *
 */
public class RecordController {
    private PlayWindowController window;
    private DOPlayer player;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the controller has to be
     * built on a thread that has one.
     */
    private Handler handler;
    private MediaFile mediaFile;
    private ErrorInfo snapshotError;

    public RecordController(PlayWindowController window, DOPlayer player) {
        this.handler = new Handler();
        this.window = window;
        this.player = player;
    }

    /**
     * Each call replaces mediaFile and snapshotError. On hard decoding below SDK 21 the snapshot
     * is skipped, leaving a fresh ErrorInfo, yet the method returns true on every path.
     */
    private boolean takeSnapshot(DOPlayer player) {
        mediaFile = MediaManager.getInstance().createMediaFile((MediaFileCallback) null);
        snapshotError = new ErrorInfo();
        if (PlayState.isHardDecode() && Build.VERSION.SDK_INT < 21) {
            return true;
        }
        player.snapshot(mediaFile.getFilePath(), snapshotError);
        return true;
    }

    private boolean canStartRecord() {
        if (window.getStatus() != WindowStatus.PLAYING) {
            return false;
        }

        if (window.getPlayModel().getResource() == null) {
            return false;
        }

        DOCamera camera = (DOCamera) window.getPlayModel().getCamera();
        if (camera == null) {
            return false;
        }

        if (!camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_RECORD)) {
            // The permission failure toasts before returning, while a missing status, resource or
            // camera fails silently.
            window.showToast(R.string.os_hcm_CannotRecord);
            return false;
        }

        if (CollectionUtil.isSdCardAvailable()) {
            // 56 * 1024 * 1024L is 58,720,256 bytes; the L keeps the product in long arithmetic.
            // With 50 MiB free the check fails and SDCardNospace is toasted.
            if (CollectionUtil.getAvailableSize() >= 56 * 1024 * 1024L) {
                return true;
            }
            window.showToast(R.string.os_hcm_SDCardNospace);
        } else {
            window.showToast(R.string.os_hcm_ExternalStoragyDisable);
        }
        return false;
    }

    private void onRecordStarted() {
        window.setPlayState(true);
    }

    /**
     * After this, window is null. startRecord and stopRecord dereference it without checks, while
     * getRecordFilePath and its posted runnable test it.
     */
    public void release() {
        player = null;
        window = null;
    }

    public void startRecord() {
        if (!canStartRecord()) {
            return;
        }

        // The window's play state changes only when the player reports that recording started.
        if(player.startRecord()) {
            onRecordStarted();
        }
    }

    public void stopRecord() {
        // With the model not recording, nothing is stopped and no event is posted.
        if (!window.getPlayModel().isRecording()) {
            return;
        }
        if (player != null) {
            player.stopRecord();
        }
        window.setPlayState(false);

        // Uses the mediaFile from the latest takeSnapshot call.
        MediaEvent event = new MediaEvent(mediaFile.getFilePath(), mediaFile.getFileName(), MediaEvent.FileType.MP4);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Returns "" with no window or resource, otherwise the file name (not the path) of a newly
     * created media file, even when the snapshot reported an error.
     */
    public String getRecordFilePath() {
        if (window == null || window.getPlayModel().getResource() == null) {
            return "";
        }
        String path = null;
        if (takeSnapshot(player)) {
            ErrorInfo errorInfo = snapshotError;
            path = mediaFile.getFileName();
            if(errorInfo.getErrorCode() == 0) {
                // The runnable runs later on the handler's thread and release may have happened by
                // then, hence the window check inside it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (window != null) {
                            onRecordStarted();
                        }
                    }
                });
            }
        }
        return path;
    }
}
