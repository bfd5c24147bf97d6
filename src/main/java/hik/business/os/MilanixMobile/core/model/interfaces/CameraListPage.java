/*
 * A page of cameras plus a more-data flag, returned by CameraTreeNode.getCameraPage.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

public interface CameraListPage {
    List<CameraResource> getCameras();

    boolean hasMoreData();
}
