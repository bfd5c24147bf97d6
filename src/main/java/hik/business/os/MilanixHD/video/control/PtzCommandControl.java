/*
 * Sends PTZ commands for one play window's camera through an SDK behavior object, and keeps that
 * window's auto-pan and 3D-zoom flags in PtzStatus in step. Behavior objects come from the session
 * user and are cached per camera. Each manual command (focus, iris, move, preset, zoom) first
 * turns off auto-pan and 3D zoom. Starting either of those two modes through its entry point turns
 * the other off. While 3D zoom is on, this class also receives the window's 3D-zoom gestures.
 */
package hik.business.os.MilanixHD.video.control;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOPTZBehavior;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Point;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.common.os.hikcentral.widget.PTZ3DZoomGestureView;

import java.util.HashMap;
import java.util.Map;

public class PtzCommandControl implements PTZ3DZoomGestureView.On3DZoomGestureListener {
    private PlayWindowController playContext;
    /**
     * Keyed by CameraLink equality and never cleared. A null fetch is stored as null, so the next
     * lookup fetches again.
     */
    private Map<CameraLink, DOPTZBehavior> behaviorCache = new HashMap<>();

    public PtzCommandControl(PlayWindowController context, DOPlayer player) {
        this.playContext = context;
    }

    private void setAutoPan(boolean enable) {
        DOPTZBehavior behavior = getPtzBehavior();
        if (behavior == null) {
            return;
        }

        // No-op when the flag already matches. Because of this, the stop that every manual command
        // sends reaches the camera only while auto-pan is actually on.
        if (playContext.getPlayModel().getPtzStatus().isAutoPan() == enable) {
            return;
        }

        PTZ.AUTOPAN mode = enable ?
                PTZ.AUTOPAN.PTZ_AUTOPAN_START :
                PTZ.AUTOPAN.PTZ_AUTOPAN_STOP
        ;

        // The flag is updated before the SDK call and regardless of its outcome.
        playContext.getPlayModel().getPtzStatus().setAutoPan(enable);
        behavior.ptz_AutoPan(4, mode.getValue());
    }

    private void sendFocus(PTZ.FOCUS mode) {
        DOPTZBehavior behavior = getPtzBehavior();
        if (behavior == null) {
            return;
        }

        behavior.ptz_Focus(4, mode.getValue());
    }

    private void sendIris(PTZ.IRIS mode) {
        DOPTZBehavior behavior = getPtzBehavior();
        if (behavior == null) {
            return;
        }

        behavior.ptz_Iris(4, mode.getValue());
    }

    private void sendMove(PTZ.MOVE mode) {
        DOPTZBehavior behavior = getPtzBehavior();
        if (behavior == null) {
            return;
        }
        behavior.ptz_Move(4, mode.getValue());
    }

    private void sendPreset(PTZ.PRESET mode, int preset) {
        DOPTZBehavior behavior = getPtzBehavior();
        if (behavior == null) {
            return;
        }

        // Delete, invoke and set map to their SDK preset calls; any other preset mode does
        // nothing.
        switch (mode) {
            case PTZ_PRESET_DELETE:
                behavior.ptz_DeletePreset(preset);
                break;
            case PTZ_PRESET_INVOKE:
                behavior.ptz_MoveToPreset(preset);
                break;
            case PTZ_PRESET_SET:
                behavior.ptz_SetPreset(preset);
                break;
            default:
                break;
        }
    }

    private void sendZoom(PTZ.ZOOM mode) {
        DOPTZBehavior behavior = getPtzBehavior();
        if (behavior == null) {
            return;
        }

        behavior.ptz_Zoom(4, mode.getValue());
    }

    private void set3DZoom(boolean enable) {
        // Same guard against an unchanged flag. Enabling registers this object as the window's
        // gesture listener, and the flag is set after the window call.
        if (playContext.getPlayModel().getPtzStatus().isZoom3D() == enable) {
            return;
        }
        playContext.set3DZoomGesture(enable, this);
        playContext.getPlayModel().getPtzStatus().setZoom3D(enable);
    }

    private void stop3DZoom() {
        set3DZoom(false);
    }

    /**
     * Returns null when the window has no camera or the fetch returned null. Each sender then
     * silently sends nothing.
     */
    private DOPTZBehavior getPtzBehavior() {
        CameraLink camera = playContext.getPlayModel().getCamera();
        if (camera == null) {
            return null;
        }

        DOPTZBehavior behavior = behaviorCache.get(camera);
        if (behavior == null) {
            // The cast assumes the camera link is a DOCamera.
            behavior = ServerSession.getInstance().getUser()
                    .getPTZBehavior((DOCamera) camera, new ErrorInfo());
            behaviorCache.put(camera, behavior);
        }

        return behavior;
    }

    /* ------------------------------- Public Lifecycle Methods ------------------------------- */
    public void enable() {
        playContext.setWindowEnabled(true);
    }

    @Override
    public void on3DZoom(int startX, int startY, int endX, int endY) {
        // The gesture's start and end coordinates are copied into SDK points, and each gesture is
        // sent with the START value.
        Point startP = new Point();
        Point endP = new Point();
        startP.x = startX;
        startP.y = startY;
        endP.x = endX;
        endP.y = endY;
        DOPTZBehavior behavior = getPtzBehavior();
        if (behavior != null) {
            behavior.ptz_3DZoom(startP, endP,
                    PTZ.ZOOM_3D.PTZ_3D_ZOOM_START.getValue());
        }
    }

    public void onAutoPan(PTZ.AUTOPAN mode) {
        // For example, START stops 3D zoom, then sets the flag and sends START. STOP only reaches
        // setAutoPan(false), which sends nothing when the flag is already false.
        boolean running = mode == PTZ.AUTOPAN.PTZ_AUTOPAN_START;
        if (running) {
            // 3D缩放中开启自动摇头时，先停止3D缩放
            set3DZoom(false);
        }
        setAutoPan(running);
    }

    public void onFocus(PTZ.FOCUS mode) {
        setAutoPan(false);
        set3DZoom(false);
        sendFocus(mode);
    }

    public void onIris(PTZ.IRIS mode) {
        setAutoPan(false);
        set3DZoom(false);
        sendIris(mode);
    }

    public void onMove(PTZ.MOVE mode) {
        // 先停自动摇头和3D缩放，再响应方向标操作
        setAutoPan(false);
        set3DZoom(false);
        sendMove(mode);
    }

    public void onPreset(PTZ.PRESET mode, int preset) {
        setAutoPan(false);
        set3DZoom(false);
        sendPreset(mode, preset);
    }

    public void onZoom(PTZ.ZOOM mode) {
        setAutoPan(false);
        set3DZoom(false);
        sendZoom(mode);
    }

    public void onZoom3D(PTZ.ZOOM_3D mode) {
        boolean Running = mode == PTZ.ZOOM_3D.PTZ_3D_ZOOM_START;
        // Starting 3D zoom stops auto-pan first. Stopping it leaves auto-pan as it is.
        if (Running) setAutoPan(false);
        set3DZoom(Running);
    }

    public void disable() {
        // Only 3D zoom is stopped here; auto-pan keeps whatever state it had.
        stop3DZoom();
        playContext.setWindowEnabled(false);
    }
}
