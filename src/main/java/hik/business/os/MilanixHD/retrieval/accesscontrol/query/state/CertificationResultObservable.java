/*
 * Keeps one shared Observable for the certification result filter. Each setCertificationResult
 * call marks it changed and hands the value to every registered Observer through its update
 * method.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.query.state;

import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;

import java.util.Observable;

/**
 * Broadcasts the chosen authentication result filter to its Observers.
 */
public class CertificationResultObservable extends Observable {
    private static CertificationResultObservable instance;

    public static CertificationResultObservable getInstance() {
        if (instance == null) {
            synchronized (CertificationResultObservable.class) {
                instance = new CertificationResultObservable();
            }
        }
        return instance;
    }

    public void setCertificationResult(CERTIFICATION_RESULT value) {
        // Without setChanged, notifyObservers skips every observer. The flag is cleared after
        // notifying, so each new value must set it again.
        setChanged();
        notifyObservers(value);
    }
}
