/*
 * Keeps one shared instance that holds a set of picked cameras and a window index. Callers get it
 * through getInstance, then add, test, remove or clear cameras and set or read the index.
 */
package hik.business.os.MilanixHD.video;

import com.milanix.sdk.domain.DOCamera;

import java.util.HashMap;
import java.util.Map;

public class CameraSelector {
    /**
     * 保存选中摄像机列表
     */
    private Map<DOCamera, Integer> cameras;

    /**
     * Held for callers to read back; nothing in this class reads it.
     */
    private int windowIndex;

    private CameraSelector() {
        cameras = new HashMap<>(16);
    }

    private static CameraSelector instance;

    public static CameraSelector getInstance() {
        // The instance is created under the class lock, so two threads calling at once still get
        // the same object.
        synchronized (CameraSelector.class) {
            if (instance == null) {
                instance = new CameraSelector();
            }
        }
        return instance;
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    public void addCamera(DOCamera cameraData) {
        // The value is always 0 and only the keys count, so adding an equal camera twice leaves
        // one entry.
        cameras.put(cameraData, 0);
    }

    public void clearCameras() {
        cameras.clear();
    }

    public boolean containsCamera(DOCamera cameraData) {
        return cameras.containsKey(cameraData);
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void removeCamera(DOCamera cameraData) {
        // Membership follows DOCamera's equals and hashCode, as for any HashMap key.
        if (cameras.containsKey(cameraData)) {
            cameras.remove(cameraData);
        }
    }
}
