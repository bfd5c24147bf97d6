package com.milanix.sdk.player;

import com.milanix.sdk.param.PTZParam;
import com.milanix.sdk.param.Rect;

/**
 * Holds no Java state; every method is native. init is the only method that takes a DOPlayer.
 */
public class ElectricZoomTool {

    /**
     * @param player
     * @return
     */
    public native boolean init(DOPlayer player);

    /**
     * @return
     */
    public native Rect getOriginalRect();

    /**
     * @return
     */
    public native Rect getVirtualRect();

    /**
     * @param rect
     */
    public native void setOriginalRect(Rect rect);

    /**
     * @param deltaX
     * @param deltaY
     */
    public native void rectForPanGesture(float deltaX, float deltaY);

    /**
     * @param params
     * @param deltaScale
     */
    public native void rectForPinchGesture(PTZParam params, final float deltaScale);
}
