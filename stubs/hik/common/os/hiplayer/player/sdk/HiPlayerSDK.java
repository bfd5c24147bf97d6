// Stand-in for the player library's set-up (hik.common.os.hiplayer, outside code): nothing to set up
// on the JVM host, where no stream is decoded.
package hik.common.os.hiplayer.player.sdk;

import android.content.Context;

public class HiPlayerSDK {
    public static void init(Context context) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
