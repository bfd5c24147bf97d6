/*
 * Keeps one shared Observable for the authentication type filter. setAuthType passes the given
 * value to every registered Observer, in the observer's own update call.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.query.state;

import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;

import java.util.Observable;

/**
 * Broadcasts the chosen authentication type filter to its Observers.
 */
public class AuthTypeObservable extends Observable {
    private static AuthTypeObservable instance;

    public static AuthTypeObservable getInstance() {
        if (instance == null) {
            synchronized (AuthTypeObservable.class) {
                instance = new AuthTypeObservable();
            }
        }
        return instance;
    }

    public void setAuthType(AUTH_TYPE value) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // afterwards, so each call needs this.
        setChanged();
        notifyObservers(value);
    }
}
