/*
 * Same page shape as CameraListPage; CameraTreeNode.getDoorPage returns it.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

public interface CameraPageHolder {
    List<CameraResource> getCameras();

    boolean hasMoreData();
}
