/*
 * Int constants for the playing mode, checked by lint through the source-retained IntDef.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PlayMode
 * 
 */
@IntDef({
        // UNKNOWN is 255, the largest unsigned byte value, well apart from 0 and 1.
        PlayMode.PLAY_MODE_LIVEVIEW,
        PlayMode.PLAY_MODE_PLAYBACK,
        PlayMode.PLAY_MODE_UNKNOWN
})
@Retention(RetentionPolicy.SOURCE)
public @interface PlayMode {
    /**
     * 实时
     */
    int PLAY_MODE_LIVEVIEW = 0;
    /**
     * 回放
     */
    int PLAY_MODE_PLAYBACK = 1;
    /**
     * 未知
     */
    int PLAY_MODE_UNKNOWN = 255;
}
