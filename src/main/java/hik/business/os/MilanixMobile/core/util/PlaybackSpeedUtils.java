/*
 * Steps playback speed through the cycle quarter, half, one, double, fourfold and back to quarter.
 */
package hik.business.os.MilanixMobile.core.util;

import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;

public class PlaybackSpeedUtils {
    public static PLAYBACK_SPEED nextSpeed(PLAYBACK_SPEED currentSpeed){
        if (currentSpeed == PLAYBACK_SPEED.QUARTER) {
            return PLAYBACK_SPEED.HALF;
        } else if (currentSpeed == PLAYBACK_SPEED.HALF) {
            return PLAYBACK_SPEED.ONE;
        } else if (currentSpeed == PLAYBACK_SPEED.ONE) {
            return PLAYBACK_SPEED.DOUBLE;
        } else if (currentSpeed == PLAYBACK_SPEED.DOUBLE) {
           return PLAYBACK_SPEED.FOURFOLD;
        } else if (currentSpeed == PLAYBACK_SPEED.FOURFOLD) {
            return PLAYBACK_SPEED.QUARTER;
        }
        // Any other value, including null, falls back to normal speed.
        return PLAYBACK_SPEED.ONE;
    }
}
