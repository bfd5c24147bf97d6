package com.milanix.sdk.player;

import android.view.SurfaceView;

import com.milanix.sdk.error.ErrorInfo;

/**
 * Events from DOPlayer, each carrying the player it came from. Most are did* notifications that
 * return nothing. getFreeSpaceOfSandbox and needAnotherFile are queries instead: the
 * implementation must return a value, a long count and a String, which is handed back to the
 * caller. Several events also pass the SurfaceView involved and an ErrorInfo describing the
 * result.
 */
public interface IDOPlayerCallback {
    /**
     * @param player
     * @param newStreamType
     * @param surfaceView
     * @param error
     */
    void didFinishChangingVideoQuality(DOPlayer player, int newStreamType, final SurfaceView surfaceView, ErrorInfo error);

    /**
     * @param player
     * @return
     */
    long getFreeSpaceOfSandbox(DOPlayer player);

    /**
     * @param player
     * @return need another file
     */
    String needAnotherFile(DOPlayer player);

    /**
     * @param player
     * @param error
     */
    void recordErrorOccurred(DOPlayer player, ErrorInfo error);

    /**
     * @param player
     * @param surfaceView
     * @param error
     */
    void didFinishStart(DOPlayer player, final SurfaceView surfaceView, ErrorInfo error);

    /**
     * @param player
     * @param surfaceView
     * @param error
     */
    void didFinishOpenSycGroup(DOPlayer player, final SurfaceView surfaceView, ErrorInfo error);

    /**
     *
     * @param player
     * @param error
     */
    void didFinishStop(DOPlayer player, ErrorInfo error);

    /**
     *
     * @param player
     * @param error
     */
    void didFinishPause(DOPlayer player, ErrorInfo error);

    /**
     *
     * @param player
     * @param error
     */
    void didFinishResume(DOPlayer player, ErrorInfo error);

    /**
     *
     * @param player
     */
    void didFinishCloseSycGroup(DOPlayer player);

    /**
     *
     * @param player
     */
    void didFinishPlayBack(DOPlayer player);

    /**
     *
     * @param player
     * @param error   Return value: e_PLAYBACK_TIME_ERROR:time invalid time;e_PLAYBACK_DRAW_FAILED:draw failed(the control has been released)
     */
    void didFinishSeek(DOPlayer player, final SurfaceView surfaceView, ErrorInfo error);

    /**
     *
     * @param error   The processing results of file conversion
     */
    void didFinishPlayConvert(DOPlayer player, final SurfaceView surfaceView, ErrorInfo error);

    /**
     * change play speed
     *
     * @param player
     * @param recordType
     */
    void didFinishChangeSpeed(DOPlayer player, int recordType, ErrorInfo e);

}
