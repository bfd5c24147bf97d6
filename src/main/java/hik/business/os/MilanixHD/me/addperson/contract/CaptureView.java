/*
 * Maps the presenter-facing CameraControl names onto the capture view's own methods through
 * default methods. An implementer then writes only startCamera, enableCapture, onHidden,
 * setCallback and releaseCamera.
 */
package hik.business.os.MilanixHD.me.addperson.contract;

import hik.business.os.MilanixHD.me.addperson.camera.CameraManager;

/**
 * The capture view's own calls; the presenter's names lead to them.
 */
public interface CaptureView extends CameraControl {
    void startCamera();

    void enableCapture();

    void onHidden();

    void setCallback(CaptureCallback callback);

    @Override
    default void setCaptureCallback(CaptureCallback callback) {
        setCallback(callback);
    }

    @Override
    default void startPreview() {
        startCamera();
    }

    @Override
    default void enableCatchButton() {
        enableCapture();
    }

    @Override
    default void onCaptureStart() {
        // Capture start reaches implementations as onHidden.
        onHidden();
    }

    @Override
    default void setZoom(int rotation) {
        // Leaves the view untouched and hands the rotation to the CameraManager returned by get().
        CameraManager.get().setDisplayRotation(rotation);
    }
}
