package hik.business.os.MilanixHD.me.addperson.contract;

/**
 * The camera page's presenter, told by the capture view of a taken picture or of closing.
 */
public interface CaptureCallback {
    void onClose();

    void onPhotoCaptured(byte[] data, boolean backCamera);

    default void close() {
        onClose();
    }

    default void onPictureTaken(byte[] data, boolean backCamera) {
        onPhotoCaptured(data, backCamera);
    }
}
