/*
 * A captured face whose image, box, id and score can only be read, while its CameraLink can be
 * reassigned.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

import com.milanix.sdk.param.Rect;

public interface FaceCapture {
    Bitmap getFaceImage(boolean thumbnail);

    long getTimeOffset();

    Rect getFaceRect();

    long getFaceId();

    int getSimilarity();

    CameraLink getCamera();

    void setCamera(CameraLink camera);
}
