/*
 * Single callback delivering an int value.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

public interface IntListener {
    void onIntValue(int value);
}
