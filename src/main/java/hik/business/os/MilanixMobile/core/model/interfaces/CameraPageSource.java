/*
 * Camera page plus more-data flag, returned by CameraTreeNode.getCarCheckUnitPage.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

public interface CameraPageSource {
    List<CameraResource> getCameras();

    boolean hasMoreData();
}
