package hik.business.os.MilanixHD.video.view.component.window;

/**
 * The gesture the window group is handling now. While a window is long-pressed (and dragged to
 * swap or remove it), the gesture views inside the windows leave the touches to the group.
 */
public class GestureHandler {
    public enum GestureMode {
        NONE,
        CLICK,
        SCROLL,
        LONG_CLICK
    }

    private static GestureMode gestureMode = GestureMode.NONE;

    public static GestureMode getGestureMode() {
        return gestureMode;
    }

    static void setGestureMode(GestureMode mode) {
        gestureMode = mode;
    }
}
