package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

/**
 * A CameraResource that also holds child CameraLink entries; getDoorPolicy is a separate member
 * from getChildCameras.
 */
public interface CameraGroup extends CameraResource {
    List<CameraLink> getChildCameras();

    boolean isKeepClosed();

    boolean isKeepOpen();

    boolean isUnlocked();

    int getDoorPolicy();

    boolean isMagnetOpen();
}
