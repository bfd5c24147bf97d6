/*
 * Reports selected text and accepts a TextListener to notify.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

public interface TextSelectionListener {
    void onTextSelected(String text);

    void setTextListener(TextListener listener);
}
