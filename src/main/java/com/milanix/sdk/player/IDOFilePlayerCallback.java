/*
 * Receives file player events: a display callback and notice that playback finished.
 */
package com.milanix.sdk.player;

public interface IDOFilePlayerCallback {

    /**
     *
     * @param player
     */
    void displayCallBack(DOFilePlayer player);

    /**
     *
     * @param player
     */
    void didFinishPlay(DOFilePlayer player);
}
