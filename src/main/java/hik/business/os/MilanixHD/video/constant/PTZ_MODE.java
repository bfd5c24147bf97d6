/*
 * Lists the camera control modes: zoom, 3D zoom, iris, focus, preset and auto pan.
 */
package hik.business.os.MilanixHD.video.constant;

public enum PTZ_MODE {
    ZOOM,
    ZOOM_3D,
    IRIS,
    FOCUS,
    PRESET,
    AUTO_PAN
}
