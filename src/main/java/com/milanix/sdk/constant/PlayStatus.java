/*
 * Int constants for the state of playback, checked by lint through the source-retained IntDef; at
 * runtime they are plain ints.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * PlayStatus
 */
@IntDef({
        // Values run 0 to 4 in declaration order, so a zero-initialised int reads as STOPPED.
        PlayStatus.PLAY_STATUS_STOPPED,
        PlayStatus.PLAY_STATUS_STARTING,
        PlayStatus.PLAY_STATUS_STOPPING,
        PlayStatus.PLAY_STATUS_PLAYING,
        PlayStatus.PLAY_STATUS_PAUSED
})
@Retention(RetentionPolicy.SOURCE)
public @interface PlayStatus {
    /**
     *	停止状态
     */
    int PLAY_STATUS_STOPPED = 0;

    /**
     *	开始状态
     */
    int PLAY_STATUS_STARTING = 1;

    /**
     *	正在停止
     */
    int PLAY_STATUS_STOPPING = 2;

    /**
     *	已播放状态
     */
    int PLAY_STATUS_PLAYING = 3;

    /**
     *	暂停状态
     */
    int PLAY_STATUS_PAUSED = 4;
}
