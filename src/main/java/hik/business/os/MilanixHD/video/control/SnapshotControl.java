/*
 * Captures a still frame from a play window's player. takeSnapshot checks the window state, the
 * decoder and storage, then runs SnapshotTask in the background. The task asks MediaFileManager
 * for a new file path and saves the frame there through DOPlayer. If the file exists and is
 * non-empty, postSnapshotEvent posts a MediaEvent with the window's screen rectangle on EventBus
 * and plays a shutter sound. One MediaPlayer is reused for the sound until release.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.param.MediaEvent;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.ThreadUtils;
import hik.common.hi.core.function.media.manager.MediaFileManager;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SnapshotControl {

    private PlayWindowController window;
    private MediaPlayer mediaPlayer;
    private DOPlayer player;

    public SnapshotControl(PlayWindowController controller, DOPlayer player) {
        this.window = controller;
        this.player = player;
    }

    private void postSnapshotEvent(String filepath) {
        // The rect starts at the window's screen location, with window mode as width and split as
        // height. At location (100, 200) and 960x540 this gives Rect(100, 200, 1060, 740).
        int[] location = window.getWindowRect();
        int width = window.getWindowMode();
        int height = window.getSplit();
        Rect rect = new Rect(location[0], location[1], location[0] + width, location[1] + height);
        MediaEvent event = new MediaEvent(filepath, filepath, MediaEvent.FileType.JPEG, rect);
        EventBus.getDefault().post(event);
        playShutterSound();
    }

    private boolean canTakeSnapshot() {
        // Snapshots need a window that is playing or paused.
        WindowStatus status = window.getStatus();
        if (window == null || (WindowStatus.PLAYING != status && WindowStatus.PAUSE != status)) {
            return false;
        }

        if (LocalConfigImpl.getInstance().isHardwareCodingState()) {
            // isZoomRestricted needs API 21 or above, so it is false inside this branch, and any
            // hardware-coding state below API 21 is refused with a toast.
            if (Build.VERSION.SDK_INT < 21 && !isZoomRestricted()) {
                window.showToast(R.string.os_hcm_NotSupportEnlarge);
                return false;
            }
        }

        // The limit below, 58720256 bytes, is 56 × 1024 × 1024. If external storage is
        // unavailable, a separate toast is shown.
        if (CollectionUtil.isExternalStorageAvailable()) {
            // at least 56 MB of free space is required
            if (CollectionUtil.getAvailableSize() < 58720256L) {
                window.showToast(R.string.os_hcm_SDCardNospace);
                return false;
            } else {
                return true;
            }
        } else {
            window.showToast(R.string.os_hcm_ExternalStoragyDisable);
            return false;
        }
    }

    private boolean isZoomRestricted() {
        return PlayState.isHardDecode() && Build.VERSION.SDK_INT >= 21;
    }

    private void playShutterSound() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to the idle state that setDataSource requires.
            mediaPlayer.reset();
            Resources res = ServerSession.getInstance().getContext().getResources();
            AssetFileDescriptor assetFile = res.openRawResourceFd(R.raw.paizhao);
            mediaPlayer.setDataSource(assetFile.getFileDescriptor(),
                    assetFile.getStartOffset(),
                    assetFile.getLength());
            // The descriptor can be closed once setDataSource has returned. prepare runs
            // synchronously, so start follows a ready player.
            assetFile.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            // The shutter sound is only feedback: a player or descriptor that fails must not
            // stop the snapshot from being reported.
            e.printStackTrace();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void takeSnapshot() {
        if (!canTakeSnapshot()) {
            return;
        }

        ThreadUtils.execute(4, new SnapshotTask());
    }

    private class SnapshotTask extends ThreadUtils.Task<Boolean> {
        private String filePath;

        @Override
        public Boolean doInBackground() {
            // A null or empty path ends the task with false, and nothing is captured.
            filePath = MediaFileManager.getInstance().getPathGenerator().newSnapshotPath();
            if (filePath == null || filePath.length() == 0) {
                return false;
            }
            ErrorInfo errInfo = new ErrorInfo();
            // Software decoding with an active digital zoom captures through
            // snapshotForElectricZoom, using the zoomed flag that ElectricZoomControl sets on
            // pinch; every other case uses the plain snapshot.
            if (!PlayState.isHardDecode() && window.getPlayModel().isZoomed()) {
                player.snapshotForElectricZoom(filePath, errInfo);
            } else {
                player.snapshot(filePath, errInfo);
            }
            // Error code 0 is treated as success.
            return errInfo.getErrorCode() == 0;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (Boolean.TRUE.equals(result)) {
                File file = new File(filePath);
                // Even a reported success is posted only when the file exists and holds data.
                if (file.exists() && file.length() > 0) {
                    postSnapshotEvent(filePath);
                }
            }
        }
    }
}
