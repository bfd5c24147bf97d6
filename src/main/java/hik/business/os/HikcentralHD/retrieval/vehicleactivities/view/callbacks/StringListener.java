package hik.business.os.HikcentralHD.retrieval.vehicleactivities.view.callbacks;

/**
 * Callback that delivers a single string value.
 */
public interface StringListener {
    void onStringValue(String value);
}
