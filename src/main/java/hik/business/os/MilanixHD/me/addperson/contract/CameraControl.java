package hik.business.os.MilanixHD.me.addperson.contract;

/**
 * The capture view as the camera page's presenter drives it.
 */
public interface CameraControl {
    void setCaptureCallback(CaptureCallback callback);

    void startPreview();

    void releaseCamera();

    void enableCatchButton();

    void onCaptureStart();

    /** The display rotation (Surface.ROTATION_*) changed. */
    void setZoom(int rotation);
}
