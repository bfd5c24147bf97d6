/*
 * A process-wide observable that broadcasts each logical resource type passed to publishType to
 * every registered observer.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.store;

import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;

import java.util.Observable;

public class LogicalTypeStore extends Observable {
    private static LogicalTypeStore instance;

    public static LogicalTypeStore getInstance() {
        if (instance == null) {
            synchronized (LogicalTypeStore.class) {
                instance = new LogicalTypeStore();
            }
        }
        return instance;
    }

    public void publishType(LOGICAL_RESOURCE_TYPE type) {
        // Observable ignores notifyObservers unless setChanged is called first. Each observer gets
        // the type as its argument.
        setChanged();
        notifyObservers(type);
    }
}
