package hik.business.os.MilanixMobile.core.constant.play;

import com.milanix.sdk.constant.PlayMode;

/**
 * Live view or playback; the value is the SDK's PlayMode code.
 */
public enum PLAY_MODE {
    PLAY_MODE_LIVEVIEW(PlayMode.PLAY_MODE_LIVEVIEW),
    PLAY_MODE_PLAYBACK(PlayMode.PLAY_MODE_PLAYBACK);

    int mValue;

    PLAY_MODE(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
