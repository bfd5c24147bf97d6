/*
 * Holds the auto-pan and 3D-zoom flags of a play window, which presenters and the command sender
 * read and write. Both flags start false.
 */
package hik.business.os.MilanixHD.video.control;

public class PtzStatus {
    private boolean autoPanEnabled;
    private boolean zoom3dEnabled;

    public void setAutoPan(boolean enabled) {
        autoPanEnabled = enabled;
    }

    public boolean isAutoPan() {
        return autoPanEnabled;
    }

    public void setZoom3D(boolean enabled) {
        zoom3dEnabled = enabled;
    }

    public boolean isZoom3D() {
        return zoom3dEnabled;
    }

    /** Electronic zoom gestures give way to 3D zoom. */
    public boolean isGestureBlocked() {
        return zoom3dEnabled;
    }
}
