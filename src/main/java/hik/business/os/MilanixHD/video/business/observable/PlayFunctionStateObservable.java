/*
 * Packs a PlayFunction and its on/off flag into a PlayParam and sends it to the observers of one
 * shared instance, which is built on first use.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixHD.video.business.observable.param.PlayParam;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

import java.util.Observable;

/**
 * Carries the on/off state of a play function as a PlayParam.
 */
public class PlayFunctionStateObservable extends Observable {
    private static PlayFunctionStateObservable instance;

    public static synchronized PlayFunctionStateObservable getInstance() {
        if (null == instance) {
            instance = new PlayFunctionStateObservable();
        }
        return instance;
    }

    private PlayFunctionStateObservable() {}

    public void notifyPlayFunction(PlayFunction playFunction, boolean enabled) {
        setChanged();
        // A new PlayParam is made on each call, so an observer that keeps the object does not see
        // it overwritten by a later notification.
        PlayParam playParam = new PlayParam();
        playParam.playFunction = playFunction;
        playParam.enabled = enabled;
        notifyObservers(playParam);
    }
}
