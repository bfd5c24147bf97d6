package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

/**
 * A CameraResource that also holds child CameraLink entries; getChildCount is a separate member
 * from getChildCameras.
 */
public interface CameraGroup extends CameraResource {
    List<CameraLink> getChildCameras();

    boolean isSelectable();

    boolean isExpanded();

    boolean isEnabled();

    int getChildCount();

    boolean isVisible();
}
