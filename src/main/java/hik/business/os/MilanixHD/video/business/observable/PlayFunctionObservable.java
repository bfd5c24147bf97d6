/*
 * Holds one lazily created observable that forwards a requested PlayFunction to its observers.
 * Both public notify methods end in the same call, so observers cannot tell which one was used.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

import java.util.Observable;

/**
 * Carries the play function a toolbar button asked for (the argument is the PlayFunction).
 */
public class PlayFunctionObservable extends Observable {
    private static PlayFunctionObservable instance;

    public static synchronized PlayFunctionObservable getInstance() {
        if (null == instance) {
            instance = new PlayFunctionObservable();
        }
        return instance;
    }

    private PlayFunctionObservable() {}

    public void notifyFunction(PlayFunction playFunction) {
        setChanged();
        notifyObservers(playFunction);
    }

    /**
     * Same effect as notifyFunction, to which it only delegates.
     */
    public void notifyPlayFunction(PlayFunction playFunction) {
        notifyFunction(playFunction);
    }
}
