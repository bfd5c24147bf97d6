/*
 * DescribedItem's name and description plus one CameraResource, without extending it.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface DescribedCamera {
    String getName();

    String getDescription();

    CameraResource getCamera();
}
