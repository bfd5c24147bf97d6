/*
 * Plays back a recorded video file in a surface view with a cover picture and a progress bar. A
 * StringPairObservable notification carrying RecordFiles shows the controls and cover. onPlay
 * starts the DOFilePlayer, arms a ten-second timer that stops playback if no first frame arrives,
 * and starts a background task that pushes the played time to the view every 200 ms. playStatus
 * moves STOPPED→STARTING→PLAYING and returns to STOPPED on stop. The player is created lazily once
 * and then reused, and release() detaches this object from the observable.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.view.SurfaceView;
import android.view.View;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOFilePlayer;
import com.milanix.sdk.player.IDOFilePlayerCallback;

import hik.business.os.MilanixHD.video.business.observable.CountdownTimer;
import hik.business.os.MilanixHD.video.business.observable.StringPairObservable;
import hik.business.os.MilanixHD.video.business.observable.param.RecordFiles;
import hik.business.os.MilanixHD.video.callback.SurfaceContract;
import hik.business.os.MilanixMobile.core.util.Logger;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

public class RecordBrowseControl implements IDOFilePlayerCallback, SurfaceContract.Callback, CountdownTimer.TimeoutListener, Observer {
    private SurfaceContract.Ui view;
    private RecordFiles fileParam;
    private DOFilePlayer player;
    private PLAY_STATUS playStatus = PLAY_STATUS.STOPPED;
    /**
     * Polls the played time while playback runs. stopPlayback and didFinishPlay cancel it and null
     * it.
     */
    private PlayProgressTask playTask;
    /**
     * Ten-second start guard. displayCallBack cancels it, and onTimeout stops playback that is
     * still STARTING.
     */
    private CountdownTimer delayTimer;

    public RecordBrowseControl(SurfaceContract.Ui v) {
        delayTimer = new CountdownTimer(10 * 1000, this);
        view = v;
        view.setListener(this);
        registerObserver();
    }

    private void showRecord(RecordFiles fileParam) {
        this.fileParam = fileParam;
        show(true);
    }

    /**
     * The player is ensured even when hiding, so startPlayback can rely on it after a record was
     * shown. BitmapFactory.decodeFile returns null for a file it cannot decode.
     */
    private void show(boolean visible) {
        view.setControlsVisible(visible);
        ensurePlayer();
        if (visible) {
            Bitmap bitmap = BitmapFactory.decodeFile(fileParam.picturePath);
            view.setCover(bitmap);
        }

    }

    /**
     * Rewinds five time units from the player's played time, clamped at zero, then resumes. For
     * example, 12 becomes 7 and 3 becomes 0.
     */
    private void restorePosition() {
        if (player == null) {
            return;
        }
        ErrorInfo error = new ErrorInfo();
        int time = player.getPlayedTime();
        if (time <= 5) {
            time = 0;
        } else {
            time -= 5;
        }
        player.seekToTime(time, error);
        player.resume(error);
    }

    private void ensurePlayer() {
        if (null == player) {
            // 创建播放控件对象
            SurfaceView surfaceView = view.getSurfaceView();
            // The player's dialog flag is on only with software decoding and private-data
            // rendering both in effect.
            boolean showDialog = !PlayState.isHardDecode() && PlayState.isRenderPrivateData();
            player = new DOFilePlayer(this, surfaceView, false, showDialog);
        }
    }

    /**
     * Requires fileParam and player, which show(true) sets up. If start fails, playback is stopped
     * at once. A new cached thread pool is created for each progress task.
     */
    private void startPlayback() {
        playStatus = PLAY_STATUS.STARTING;
        view.resetPlayback();
        // 开始播放
        if (!player.start(fileParam.videoPath, "", new ErrorInfo())) {
            stopPlayback();
            return;
        }
        delayTimer.start();
        playTask = new PlayProgressTask();
        playTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void stopPlayback() {
        view.showCover();
        delayTimer.cancel();
        // stop() is called only from PLAYING, so a start that never produced a frame is not
        // stopped on the player.
        if (null != player && playStatus == PLAY_STATUS.PLAYING) {
            player.stop(); // 停止播放
        }
        playStatus = PLAY_STATUS.STOPPED;
        if (playTask != null) {
            playTask.cancel(true);
            playTask = null;
        }
    }

    private void registerObserver() {
        StringPairObservable manager = StringPairObservable.getInstance();
        manager.addObserver(this);
    }

    private void unregisterObserver() {
        StringPairObservable manager = StringPairObservable.getInstance();
        manager.deleteObserver(this);
    }

    /**
     * Ignored once the first frame has moved the status to PLAYING.
     */
    @Override
    public void onTimeout() {
        if (playStatus == PLAY_STATUS.STARTING) {
            stopPlayback();
        }
    }

    /**
     * The authority is the package name plus ".fileprovider". FileProvider needs that provider
     * declared by the app for the video path.
     */
    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Logger.debug("包名", "RecordBrowseControl 分享路径 :" + fileParam.videoPath);
        // 直接获取到目标uri
        Uri targetUri = FileProvider.getUriForFile(view.getContext(),
                HiFrameworkApplication.getInstance().getPackageName() + ".fileprovider",
                new File(fileParam.videoPath));

        // 直接把uri添加到intent
        intent.putExtra(Intent.EXTRA_STREAM, targetUri);

        // 设置intent的type类型，分享什么类型数据
        intent.setType("video/*");
        view.getContext().startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onPlay() {
        startPlayback();
    }

    @Override
    public void onStop() {
        stopPlayback();
        show(false);
    }

    /**
     * The progress polling stops but playStatus stays PLAYING, so a later stopPlayback still calls
     * player.stop().
     */
    @Override
    public void didFinishPlay(DOFilePlayer argPlayer) {
        view.showCover();
        if (playTask != null) {
            playTask.cancel(true);
            playTask = null;
        }
    }

    /**
     * The first displayed frame marks playback as started, and the file length becomes the
     * progress maximum.
     */
    @Override
    public void displayCallBack(DOFilePlayer argPlayer) {
        delayTimer.cancel();
        playStatus = PLAY_STATUS.PLAYING;
        view.setCoverShown(true);
        view.setMaxProgress(player.getFileTime());
    }

    /**
     * Returns whether the view was visible. Playback is stopped either way.
     */
    public boolean hide() {
        boolean needHide = view.getVisibility() == View.VISIBLE;
        if (needHide) {
            view.setControlsVisible(false);
        }
        stopPlayback();
        return needHide;
    }

    public void release() {
        unregisterObserver();
    }

    /**
     * Moves the progress bar back five units, clamped at zero. restorePosition then computes its
     * own seek target from the player's played time.
     */
    public void restorePositionPublic() {
        int time = view.getProgress();
        if (time <= 5) {
            time = 0;
        } else {
            time -= 5;
        }
        view.setProgress(time);
        restorePosition();
    }

    public void pausePlayback() {
        if (player == null) {
            return;
        }
        ErrorInfo error = new ErrorInfo();
        player.pause(error);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof StringPairObservable) {
            RecordFiles recordFiles = (RecordFiles) o;
            showRecord(recordFiles);
        }
    }

    enum PLAY_STATUS {
        STARTING,
        PLAYING,
        STOPPED
    }

    /**
     * cancel(true) interrupts the sleep. The exception is swallowed, and the isCancelled check
     * after the sleep ends the loop without publishing. onProgressUpdate runs on the main thread
     * and reads the player there.
     */
    private class PlayProgressTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            while (!isCancelled()) {
                //执行后台耗时操作
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                if (isCancelled()) {
                    break;
                }
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            int time = player.getPlayedTime();
            view.setProgress(time);
        }
    }
}
