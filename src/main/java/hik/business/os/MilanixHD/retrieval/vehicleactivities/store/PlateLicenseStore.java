/*
 * Shares one Observable through getInstance. Each publishPlateLicense call passes the typed plate
 * string straight to every registered Observer.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.store;

import java.util.Observable;

/**
 * Broadcasts the entered plate number to its Observers.
 */
public class PlateLicenseStore extends Observable {
    private static PlateLicenseStore instance;

    public static PlateLicenseStore getInstance() {
        if (instance == null) {
            synchronized (PlateLicenseStore.class) {
                instance = new PlateLicenseStore();
            }
        }
        return instance;
    }

    public void publishPlateLicense(String value) {
        // The changed flag has to be set here, or notifyObservers on the next line does nothing.
        setChanged();
        notifyObservers(value);
    }
}
