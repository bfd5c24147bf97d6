/*
 * Single callback delivering a piece of text.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

public interface TextListener {
    void onText(String text);
}
