/*
 * Digital zoom for a play window. openZoom installs this object as the window's enlarge-gesture
 * listener and creates an ElectricZoomTool over the player. Drag and pinch gestures become a
 * virtual rectangle passed to the player's electricZoom, and closeZoom removes the listener and
 * ends the zoom. openZoom must come first, because zoomTool exists only between openZoom and
 * closeZoom.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.Build;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.PTZParam;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.player.DOPlayer;
import com.milanix.sdk.player.ElectricZoomTool;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.common.os.hikcentral.widget.EnlargeGestureView;

public class ElectricZoomControl implements EnlargeGestureView.OnEnlargeGestureListener {

    private ElectricZoomTool zoomTool;
    /**
     * Remembers the window width used for the tool's original rect, so gestures can tell when the
     * window has been resized.
     */
    private Rect lastRect = new Rect();
    private PlayWindowController window;
    private DOPlayer player;

    public ElectricZoomControl(PlayWindowController window, DOPlayer player) {
        this.window = window;
        this.player = player;
    }

    /**
     * Zoom is allowed only while the window is playing or paused.
     */
    private boolean canZoom() {
        WindowStatus status = window.getStatus();
        if (window == null || (WindowStatus.PLAYING != status && WindowStatus.PAUSE != status)) {
            return false;
        }
        return true;
    }

    public void release() {
        window = null;
        player = null;
        zoomTool = null;
    }

    @Override
    public void onDrag(float x, float y) {
        // Gestures are ignored while the play model's function state blocks them.
        if (window.getPlayModel().getFunctionState().isGestureBlocked()) {
            return;
        }
        // If the window width differs from the remembered one, for example after a layout change
        // from 960 to 1920, the original rect is rebuilt from the new width and split before the
        // pan is applied.
        if (lastRect.getWidth() != window.getWindowMode()) {
            Rect rect = new Rect(0, 0, window.getWindowMode(), window.getSplit());
            lastRect = new Rect(0, 0, window.getWindowMode(), window.getSplit());
            zoomTool.setOriginalRect(rect);
        }
        zoomTool.rectForPanGesture(x, y);
        getPlayer().electricZoom(zoomTool.getOriginalRect(), zoomTool.getVirtualRect(), new ErrorInfo());
    }

    @Override
    public void onPinch(float x, float y, float scale) {
        // Hardware decoding below API 21 cannot be enlarged, so the user gets a toast instead.
        if (PlayState.isHardDecode() && Build.VERSION.SDK_INT < 21) {
            window.showToast(R.string.os_hcm_NotSupportEnlarge);
            return;
        }
        if (window.getPlayModel().getFunctionState().isGestureBlocked()) {
            return;
        }
        if (lastRect.getWidth() != window.getWindowMode()) {
            Rect rect = new Rect(0, 0, window.getWindowMode(), window.getSplit());
            lastRect = new Rect(0, 0, window.getWindowMode(), window.getSplit());
            zoomTool.setOriginalRect(rect);
        }
        PTZParam param = new PTZParam();
        param.fPTZPositionX = x;
        param.fPTZPositionY = y;
        zoomTool.rectForPinchGesture(param, scale);
        // A scale of exactly 1.0 counts as not zoomed. SnapshotControl reads this flag to choose
        // its capture method.
        window.getPlayModel().setZoomed(scale != 1.0f);
        getPlayer().electricZoom(zoomTool.getOriginalRect(), zoomTool.getVirtualRect(), new ErrorInfo());
    }

    public void openZoom() {
        if (!canZoom()) {
            return;
        }
        // If the window is already enlarged, the existing tool and listener are kept.
        if (window.getPlayModel().isEnlargeOn()) {
            return;
        }
        window.setEnlargeGesture(true, this);
        zoomTool = new ElectricZoomTool();
        zoomTool.init(getPlayer());
        Rect rect = new Rect(0, 0, window.getWindowMode(), window.getSplit());
        lastRect = new Rect(0, 0, window.getWindowMode(), window.getSplit());
        zoomTool.setOriginalRect(rect);
    }

    public void closeZoom() {
        if (!window.getPlayModel().isEnlargeOn()) {
            return;
        }
        // The cast selects the listener overload for the null argument.
        window.setEnlargeGesture(false, (EnlargeGestureView.OnEnlargeGestureListener) null);
        window.getPlayModel().setZoomed(false);
        getPlayer().closeElectricZoom();
        zoomTool = null;
    }

    private DOPlayer getPlayer() {
        return player;
    }
}
