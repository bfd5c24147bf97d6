// Stands in for the SDK's native electronic zoom geometry (ElectricZoomTool): the shown part of the
// picture moves with pan gestures and shrinks or grows with pinch gestures, kept inside the picture.
package com.milanix.sdk.standin;

import com.milanix.sdk.param.PTZParam;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.player.DOPlayer;
import com.milanix.sdk.player.ElectricZoomTool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ElectricZoomTool.class)
public class ShadowElectricZoomTool {

    private float left;
    private float top;
    private float right;
    private float bottom;
    private float vLeft;
    private float vTop;
    private float vRight;
    private float vBottom;

    @Implementation
    protected boolean init(DOPlayer player) {
        return player != null;
    }

    @Implementation
    protected void setOriginalRect(Rect rect) {
        left = rect.getFloatWidth() > 0 ? rect.getFloatLeft() : rect.getLeft();
        top = rect.getFloatHeight() > 0 ? rect.getFloatTop() : rect.getTop();
        right = rect.getFloatWidth() > 0 ? rect.getFloatRight() : rect.getRight();
        bottom = rect.getFloatHeight() > 0 ? rect.getFloatBottom() : rect.getBottom();
        vLeft = left;
        vTop = top;
        vRight = right;
        vBottom = bottom;
    }

    @Implementation
    protected Rect getOriginalRect() {
        return new Rect(left, top, right, bottom);
    }

    @Implementation
    protected Rect getVirtualRect() {
        return new Rect(vLeft, vTop, vRight, vBottom);
    }

    @Implementation
    protected void rectForPanGesture(float deltaX, float deltaY) {
        float dx = Math.max(left - vLeft, Math.min(right - vRight, deltaX));
        float dy = Math.max(top - vTop, Math.min(bottom - vBottom, deltaY));
        vLeft += dx;
        vRight += dx;
        vTop += dy;
        vBottom += dy;
    }

    /** Scales the shown part around the gesture's point (PTZParam position, 0..1 of the picture). */
    @Implementation
    protected void rectForPinchGesture(PTZParam params, float deltaScale) {
        if (deltaScale <= 0) {
            return;
        }
        float w = Math.min(right - left, (vRight - vLeft) / deltaScale);
        float h = Math.min(bottom - top, (vBottom - vTop) / deltaScale);
        float cx = params == null ? (vLeft + vRight) / 2 : vLeft + params.fPTZPositionX * (vRight - vLeft);
        float cy = params == null ? (vTop + vBottom) / 2 : vTop + params.fPTZPositionY * (vBottom - vTop);
        vLeft = Math.max(left, Math.min(right - w, cx - w / 2));
        vTop = Math.max(top, Math.min(bottom - h, cy - h / 2));
        vRight = vLeft + w;
        vBottom = vTop + h;
    }
}
