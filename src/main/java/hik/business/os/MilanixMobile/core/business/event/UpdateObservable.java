/*
 * Singleton that signals observers to update. notifyUpdate sets the changed flag and notifies with
 * a null argument, so observers learn only that something changed.
 */
package hik.business.os.MilanixMobile.core.business.event;

import java.util.Observable;

/**
 * 更新通知的观察者模式
 */
public class UpdateObservable extends Observable {

    private static UpdateObservable instance;

    private UpdateObservable() {

    }

    public static synchronized UpdateObservable getInstance() {
        if (instance == null) {
            instance = new UpdateObservable();
        }
        return instance;
    }

    public void notifyUpdate() {
        super.setChanged();
        super.notifyObservers();
    }

}
