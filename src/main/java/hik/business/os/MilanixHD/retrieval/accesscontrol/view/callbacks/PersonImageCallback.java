/*
 * Receiver for person-related results. It can take a bitmap matched to a FaceSnapItem, a bitmap
 * matched to a CameraLink, a face-snap item on its own, or that item's PersonInfo, each through
 * its own method.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

public interface PersonImageCallback {
    void setPersonImage(Bitmap result, FaceSnapItem person);

    void setImageWithCode(Bitmap bitmap, CameraLink cameraLink);

    void setPerson(FaceSnapItem person);

    void setPersonInfo(PersonInfo personInfo);
}
