/*
 * Adds no members to CameraResource; CameraResource.getVideoInfo returns this type.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface CameraLink extends CameraResource {
}
