/*
 * Snapshot entry carrying cameras, person info, a time span and a width and height.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.ArrayList;

public interface FaceSnapItem {
    String getName();

    CameraResource getCamera();

    PersonInfo getPersonInfo();

    long getStartTime();

    long getEndTime();

    /**
     * No getter pairs with this setter in this interface.
     */
    void setSelected(boolean selected);

    int getWidth();

    int getHeight();

    String getDescription();

    ArrayList<CameraResource> getCameras2();
}
