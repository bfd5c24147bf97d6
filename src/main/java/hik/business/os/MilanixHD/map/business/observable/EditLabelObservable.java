package hik.business.os.MilanixHD.map.business.observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Single shared channel for a label added or edited in the label dialog: observers get a map with
 * "type" (true for a new label), "name" and "content"; a null name means the edit was cancelled.
 */
public class EditLabelObservable extends Observable {

    private EditLabelObservable() {
    }

    private static EditLabelObservable mInstance;

    public static EditLabelObservable getInstance() {
        if (mInstance == null) {
            synchronized (EditLabelObservable.class) {
                mInstance = new EditLabelObservable();
            }
        }
        return mInstance;
    }

    public void notifyEditLabel(boolean isAdd, String name, String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", isAdd);
        data.put("name", name);
        data.put("content", content);
        setChanged();
        notifyObservers(data);
    }
}
