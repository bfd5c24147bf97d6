/*
 * Forwards a TreeNodeItem to registered observers through one shared instance built lazily with
 * double-checked locking.
 */
package hik.business.os.MilanixHD.video.business.observable;

import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.Observable;

public class PlaybackObservable extends Observable {
    /**
     * Being volatile makes the double-checked locking in getInstance sound, so other threads
     * cannot see a partly constructed instance.
     */
    private static volatile PlaybackObservable instance;

    private PlaybackObservable() {}

    public static PlaybackObservable getInstance() {
        if (instance == null) {
            synchronized (PlaybackObservable.class) {
                if (instance == null) {
                    instance = new PlaybackObservable();
                }
            }
        }
        return instance;
    }

    public void notifyPlayback(TreeNodeItem item) {
        setChanged();
        notifyObservers(item);
    }
}
