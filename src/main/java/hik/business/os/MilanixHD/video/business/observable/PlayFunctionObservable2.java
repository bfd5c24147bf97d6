/*
 * Tells registered observers whether a given play function is enabled, wrapping both values in a
 * PlayParam. One lazily created instance serves the whole process.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixHD.video.business.observable.param.PlayParam;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

import java.util.Observable;

/**
 * Notify whether a particular play function is enabled.
 */

public class PlayFunctionObservable2 extends Observable {
    private static PlayFunctionObservable2 instance;

    public static synchronized PlayFunctionObservable2 getInstance() {
        if (null == instance) {
            instance = new PlayFunctionObservable2();
        }
        return instance;
    }

    private PlayFunctionObservable2() {}

    public void notifyPlayFunction(PlayFunction playfunction, boolean enabled) {
        setChanged();
        // A new PlayParam is built for each call, so observers that keep one are not affected by
        // later notifications.
        PlayParam playParam = new PlayParam();
        playParam.enabled = enabled;
        playParam.playFunction = playfunction;
        notifyObservers(playParam);
    }
}
