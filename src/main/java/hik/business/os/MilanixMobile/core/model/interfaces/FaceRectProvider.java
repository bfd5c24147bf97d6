/*
 * Exposes just the SDK Rect that FaceCapture also returns for a face.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import com.milanix.sdk.param.Rect;

public interface FaceRectProvider {
    Rect getFaceRect();
}
