/*
 * Keeps one shared Observable that logs each broadcast and then pushes the current site tree node
 * to every registered observer.
 */
package hik.business.os.MilanixHD.videoanalysis.business.observable;

import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.Observable;

public class ReportsSiteChangeObservable extends Observable {

    private static ReportsSiteChangeObservable mObservable;

    private ReportsSiteChangeObservable() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static ReportsSiteChangeObservable getInstance() {
        if (mObservable == null) {
            synchronized (ReportsSiteChangeObservable.class) {
                mObservable = new ReportsSiteChangeObservable();
            }
        }
        return mObservable;
    }

    public void notifySiteChange(TreeNodeItem curSite) {
        Logger.log("ReportsSiteChangeObservable     ", "notifySiteChange");
        // Without setChanged, notifyObservers would return without reaching any observer.
        setChanged();
        notifyObservers(curSite);
    }
}
