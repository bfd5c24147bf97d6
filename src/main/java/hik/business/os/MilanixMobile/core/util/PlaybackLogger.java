/*
 * Turns a source type and a live-or-playback flag into one of four event names, or "unKnown", and
 * sends it straight to FlurryAgent without going through EventCounter.
 */
package hik.business.os.MilanixMobile.core.util;

import com.flurry.android.FlurryAgent;

/**
 * flurry统计类
 */
public class PlaybackLogger {
    private static final String UNKNOWN = "unKnown";
    private static final String LIVE_VIEW_DEVICE = "LiveView_Device";
    private static final String LIVE_VIEW_SMS = "LiveView_SMS";
    private static final String PLAY_BACK_DEVICE = "PlayBack_Device";
    private static final String PLAY_BACK_SMS = "PlayBack_SMS";

    /**
     * 记录实况/回放来源统计
     * @param type 来源类型（0：设备，1：SMS）
     * @param isLiveView true:实况，false：回放
     */
    public static void logPlaybackEvent(int type, boolean isLiveView) {
        // Any type other than 0 or 1 keeps UNKNOWN: type 2 with live view logs "unKnown".
        String typeString = UNKNOWN;
        if (isLiveView) {
            if (type == 0) {
                typeString = LIVE_VIEW_DEVICE;
            } else if (type == 1) {
                typeString = LIVE_VIEW_SMS;
            }
        } else {
            if (type == 0) {
                typeString = PLAY_BACK_DEVICE;
            } else if (type == 1) {
                typeString = PLAY_BACK_SMS;
            }
        }
        FlurryAgent.logEvent(typeString);
    }

}
