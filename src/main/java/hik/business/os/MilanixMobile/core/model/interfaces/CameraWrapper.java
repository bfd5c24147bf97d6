/*
 * Holds one CameraResource; IUIView lists its items as this type.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface CameraWrapper {
    CameraResource getCamera();
}
