/*
 * One shared Observable through which the chosen resource types reach the map's observers; the
 * instance is made on the first getInstance call and reused afterwards.
 */
package hik.business.os.MilanixHD.map.business.observable;

import java.util.List;
import java.util.Observable;

/**
 * Single shared channel that hands the chosen resource types (JS_RESOURCE_TYPE values) to the map.
 */
public class ResourceFilterObservable extends Observable {

    private ResourceFilterObservable() {
    }

    private static ResourceFilterObservable mInstance;

    public static ResourceFilterObservable getInstance() {
        if (mInstance == null) {
            synchronized (ResourceFilterObservable.class) {
                mInstance = new ResourceFilterObservable();
            }
        }
        return mInstance;
    }

    public void notifyTypeChange(List<Integer> typeList) {
        // setChanged must come first, because Observable skips notifying while nothing is marked
        // as changed.
        setChanged();
        notifyObservers(typeList);
    }
}
