/*
 * Keeps one shared Observable that broadcasts a Pair of a site tree node and an emap image to its
 * observers, which get that Pair as the notifyObservers argument.
 */
package hik.business.os.MilanixHD.videoanalysis.business.observable;

import android.support.v4.util.Pair;

import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.Observable;

/**
 * Singleton observable that notifies observers when the selected emap site changes
 */
public class EmapSitesDelectObservable extends Observable {

    private static EmapSitesDelectObservable mObservable;

    private EmapSitesDelectObservable() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static EmapSitesDelectObservable getInstance() {
        if (mObservable == null) {
            synchronized (EmapSitesDelectObservable.class) {
                mObservable = new EmapSitesDelectObservable();
            }
        }
        return mObservable;
    }

    public void notifySiteChange(Pair<TreeNodeItem, ImageNamed> curEmapItem) {
        // setChanged must come first, because java.util.Observable's notifyObservers calls no
        // observer unless the changed flag is set.
        setChanged();
        notifyObservers(curEmapItem);
    }
}
