/*
 * Reports a selected int key and accepts an IntListener to notify.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

public interface IntSelectionListener {
    void onIntSelected(int key);

    void setIntListener(IntListener listener);
}
