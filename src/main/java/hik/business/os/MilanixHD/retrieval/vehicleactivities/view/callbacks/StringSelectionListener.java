/*
 * Reports a selected string key and accepts a StringListener.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

public interface StringSelectionListener {
    void onStringSelected(String key);

    void setStringListener(StringListener listener);
}
