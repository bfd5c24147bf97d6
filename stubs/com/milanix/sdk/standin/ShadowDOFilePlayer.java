// Stands in for the SDK's native file player (DOFilePlayer): plays a file the app saved, without
// decoding it; its length is the time the recording took.
package com.milanix.sdk.standin;

import android.view.SurfaceView;

import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOFilePlayer;
import com.milanix.sdk.player.adapter.AndroidPlayM4Adapter;
import com.milanix.sdk.player.adapter.FilePlayerCallbackAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;

@Implements(DOFilePlayer.class)
public class ShadowDOFilePlayer {

    @RealObject
    private DOFilePlayer real;

    private FilePlayerCallbackAdapter callback;
    private File file;
    private boolean playing;
    /** Seconds played before the last start or resume, and when that was. */
    private int playedBefore;
    private long since;

    @Implementation
    protected boolean init(AndroidPlayM4Adapter playM4, FilePlayerCallbackAdapter callback, SurfaceView surfaceView,
                           boolean useHardware, boolean enableVT) {
        this.callback = callback;
        return true;
    }

    @Implementation
    protected boolean start(String fileName, String secretKey, ErrorInfo error) {
        File f = fileName == null ? null : new File(fileName);
        if (f == null || !f.isFile() || f.length() == 0) {
            return Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
        }
        file = f;
        playing = true;
        playedBefore = 0;
        since = System.currentTimeMillis();
        if (callback != null) {
            callback.displayCallBack(real);
        }
        return true;
    }

    @Implementation
    protected void stop() {
        playing = false;
        file = null;
    }

    @Implementation
    protected boolean pause(ErrorInfo error) {
        if (!playing) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        playedBefore = getPlayedTime();
        playing = false;
        return true;
    }

    @Implementation
    protected boolean resume(ErrorInfo error) {
        if (file == null) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        playing = true;
        since = System.currentTimeMillis();
        return true;
    }

    /** Seconds between the file's creation and its last write, at least one. */
    @Implementation
    protected int getFileTime() {
        if (file == null) {
            return 0;
        }
        try {
            BasicFileAttributes a = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            long ms = a.lastModifiedTime().toMillis() - a.creationTime().toMillis();
            return (int) Math.max(1, ms / 1000);
        } catch (IOException e) {
            return 1;
        }
    }

    @Implementation
    protected int getPlayedTime() {
        int played = playedBefore + (playing ? (int) ((System.currentTimeMillis() - since) / 1000) : 0);
        int length = getFileTime();
        if (played >= length && playing && callback != null) {
            playing = false;
            callback.didFinishPlay(real);
        }
        return Math.min(played, length);
    }

    @Implementation
    protected boolean seekToTime(int time, ErrorInfo error) {
        if (file == null || time < 0 || time > getFileTime()) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        playedBefore = time;
        since = System.currentTimeMillis();
        return true;
    }

    @Implementation
    protected boolean snapshot(String path, ErrorInfo error) {
        if (file == null) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        return Images.write(path, Images.jpeg(file.getName()), false)
                || Platform.fail(error, ErrorDefine.ERROR_PLAY_OUT_OF_SPACE());
    }

    @Implementation
    protected boolean openAudio() {
        return file != null;
    }

    @Implementation
    protected void closeAudio() {
    }

    @Implementation
    protected boolean openRenderPrivateData(ErrorInfo error) {
        return file != null || Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
    }

    @Implementation
    protected boolean closeRenderPrivateData(ErrorInfo error) {
        return true;
    }
}
