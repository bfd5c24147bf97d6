package hik.business.os.MilanixHD.map.business.observable;

import java.util.Observable;

/**
 * Single shared channel announcing that the label shown in its detail is to be deleted.
 */
public class DeleteLabelObservable extends Observable {

    private DeleteLabelObservable() {
    }

    private static DeleteLabelObservable mInstance;

    public static DeleteLabelObservable getInstance() {
        if (mInstance == null) {
            synchronized (DeleteLabelObservable.class) {
                mInstance = new DeleteLabelObservable();
            }
        }
        return mInstance;
    }

    public void notifyDeleteLabel() {
        setChanged();
        notifyObservers();
    }
}
