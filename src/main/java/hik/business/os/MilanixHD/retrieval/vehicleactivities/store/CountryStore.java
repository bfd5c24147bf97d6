/*
 * Keeps one shared Observable that hands the chosen COUNTRY_INDEX to each registered Observer as
 * the update argument.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.store;

import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;

import java.util.Observable;

/**
 * Broadcasts the selected plate country to its Observers.
 */
public class CountryStore extends Observable {
    private static CountryStore instance;

    public static CountryStore getInstance() {
        if (instance == null) {
            synchronized (CountryStore.class) {
                instance = new CountryStore();
            }
        }
        return instance;
    }

    public void publishCountry(COUNTRY_INDEX value) {
        // setChanged must come first, because Observable.notifyObservers skips all Observers
        // unless the changed flag is set, and it clears the flag afterwards.
        setChanged();
        notifyObservers(value);
    }
}
