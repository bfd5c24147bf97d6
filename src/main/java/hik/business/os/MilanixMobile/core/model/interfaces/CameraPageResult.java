/*
 * Camera page plus more-data flag, returned by the type-filtered CameraTreeNode.getCameras.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

public interface CameraPageResult {
    List<CameraResource> getCameras();

    boolean hasMoreData();
}
