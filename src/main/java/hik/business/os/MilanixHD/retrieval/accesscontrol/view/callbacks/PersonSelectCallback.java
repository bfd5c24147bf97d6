/*
 * Callback fired when a face-snap entry is chosen; it passes both the camera resource and the snap
 * item.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;

public interface PersonSelectCallback {
    void onPersonSelected(CameraResource camera, FaceSnapItem faceSnapItem);
}
