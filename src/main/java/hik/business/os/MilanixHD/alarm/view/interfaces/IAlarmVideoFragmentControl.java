/*
 * Control that requests an image for a given camera resource.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

public interface IAlarmVideoFragmentControl {
    void requestImage(CameraResource mCameraResource);
}
