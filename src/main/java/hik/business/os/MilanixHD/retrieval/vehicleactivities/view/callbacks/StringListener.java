/*
 * Single callback delivering a String value.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

public interface StringListener {
    void onStringValue(String value);
}
