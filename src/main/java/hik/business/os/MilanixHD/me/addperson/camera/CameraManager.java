/*
 * Wraps the single android.hardware.Camera used for the face photo page behind a singleton made on
 * first use. open picks a camera by facing, closes any earlier one first and starts its preview on
 * the given surface, and closeCamera stops and releases it. The rotation, torch, zoom and picture
 * calls act on the open camera and do nothing, or return 0, null or false, when no camera is open.
 */
package hik.business.os.MilanixHD.me.addperson.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The device camera of the face photo page: opens the back or front camera on a preview surface,
 * zooms, switches the torch and takes the picture.
 */
public class CameraManager {
    private static CameraManager instance;
    private Camera camera;
    /**
     * Index of the last camera opened, -1 before any; setDisplayRotation reads its info.
     */
    private int cameraId = -1;

    private CameraManager() {
    }

    public static void init(Context context) {
        // Only the first call makes the instance; later calls keep it.
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    public static CameraManager get() {
        init(null);
        return instance;
    }

    /**
     * Returns the first camera index with the given facing, or -1 when there is none.
     */
    private static int find(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public boolean canSwitchCamera() {
        // Switching needs both a back and a front camera.
        return find(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0 && find(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    public void openBackCamera(SurfaceHolder holder) throws IOException {
        open(Camera.CameraInfo.CAMERA_FACING_BACK, holder);
    }

    public void openFrontCamera(SurfaceHolder holder) throws IOException {
        open(Camera.CameraInfo.CAMERA_FACING_FRONT, holder);
    }

    private void open(int facing, SurfaceHolder holder) throws IOException {
        // The earlier camera is released first, since a camera cannot be opened again while it is
        // held; switching facing goes through here.
        closeCamera();
        int id = find(facing);
        if (id < 0) {
            // A missing facing becomes an IOException, so callers handle it along with
            // setPreviewDisplay's failures.
            throw new IOException("no camera facing " + facing);
        }
        camera = Camera.open(id);
        cameraId = id;
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setDisplayRotation(int rotation) {
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // rotation counts quarter turns, 0 to 3. Front cameras are mirrored, so their angle is
            // negated: front with orientation 270 at rotation 0 gives (360 - 270) % 360 = 90, and
            // back with orientation 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90.
            int degrees = rotation * 90;
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (360 - (info.orientation + degrees) % 360) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        }
    }

    public boolean isFlashSupported() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        // Only torch mode counts: a camera with other flash modes reports false, and null modes
        // mean there is no flash.
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public int getMaxZoom() {
        // 0 when no camera is open or zoom is not supported.
        return camera == null || !camera.getParameters().isZoomSupported() ? 0 : camera.getParameters().getMaxZoom();
    }

    /** Sets the zoom level, kept within 0 and the camera's largest. */
    public void setZoom(int zoom) {
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Clamped to the range; e.g. with a largest zoom of 30, 35 becomes 30 and -4 becomes 0.
        // zoomIn, zoomOut and applyZoom all rely on this clamp.
        parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
        camera.setParameters(parameters);
    }

    private int getZoom() {
        return camera == null ? 0 : camera.getParameters().getZoom();
    }

    public void zoomIn(int step) {
        // E.g. zoomIn(5) from 28 with a largest zoom of 30 stops at 30.
        setZoom(getZoom() + step);
    }

    public void zoomOut(int step) {
        setZoom(getZoom() - step);
    }

    /** A pinch: the zoom moves by the given steps. */
    public void applyZoom(int steps) {
        // steps may be negative for a pinch inward, and the same clamp applies.
        setZoom(getZoom() + steps);
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null) {
            // Nothing happens when no camera is open, so no callback fires then.
            camera.takePicture(shutter, raw, jpeg);
        }
    }
}
