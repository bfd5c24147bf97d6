package hik.business.os.HikcentralHD.retrieval.vehicleactivities.view.callbacks;

/**
 * Callback that receives a single int value.
 */
public interface IntListener {
    void onIntValue(int value);
}
