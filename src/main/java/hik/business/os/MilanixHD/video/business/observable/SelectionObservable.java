/*
 * Broadcasts a selection state, holding enabled and visible flags, to registered observers through
 * one lazily created shared instance.
 */
package hik.business.os.MilanixHD.video.business.observable;

import java.util.Observable;

public class SelectionObservable extends Observable {
    private static SelectionObservable instance;

    public static synchronized SelectionObservable getInstance() {
        if (null == instance) {
            instance = new SelectionObservable();
        }
        return instance;
    }

    private SelectionObservable() {}

    public void notifySelection(boolean enable, boolean selected) {
        SelectionState state = new SelectionState();
        state.enabled = enable;
        // The selected argument is stored in the visible field, so observers read it as visible.
        state.visible = selected;
        setChanged();
        notifyObservers(state);
    }

    public class SelectionState {
        public boolean visible;
        public boolean enabled;
    }
}
