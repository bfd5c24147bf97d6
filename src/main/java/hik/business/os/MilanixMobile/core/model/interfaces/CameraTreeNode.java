/*
 * A TreeItem that returns camera pages, one of them filtered by an int array of types.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface CameraTreeNode extends TreeItem {
    CameraPageResult getCameras(int[] types);

    CameraListPage getCameraPage();

    CameraPageHolder getDoorPage();

    CameraPageSource getCarCheckUnitPage();

    boolean hasSubArea();
}
