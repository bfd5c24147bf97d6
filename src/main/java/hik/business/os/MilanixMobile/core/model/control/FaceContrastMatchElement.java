/*
 * Wraps one SDK face comparison match as a FaceCapture. The snap timestamp serves as the face id
 * that keys the cached picture, and a download is queued on a shared queue when that picture is
 * missing. The camera is not taken from the SDK object; it must be supplied through setCamera.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.domain.DOFaceContrastMatchElement;
import com.milanix.sdk.param.Rect;

import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceCapture;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;

import java.io.File;

/**
 * Face contrast result.
 */

public class FaceContrastMatchElement extends DOFaceContrastMatchElement
        implements FaceCapture {
    private static RequestImageQueue imageQueue = new RequestImageQueue();
    private CameraLink camera;

    @Override
    public long getFaceId() {
        // The snap timestamp doubles as the id, so two matches with the same snap time share one
        // cache file.
        return super.getSnapTime().timeStamp;
    }

    /**
     * 返回人脸图片；本地缓存不存在时请求下载并返回null
     */
    @Override
    public Bitmap getFaceImage(boolean largeImage) {
        Bitmap bitmap = null;
        String imagePath =
                ImageCachePathUtil.getVideoSearchImagePath(String.valueOf(getFaceId()), largeImage);
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each dimension, so an 800x600 file decodes to 400x300 and uses
            // about a quarter of the memory.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
        } else {
            imageQueue.requestFaceContrastPicture(this);
        }
        return bitmap;
    }

    @Override
    public void setCamera(CameraLink camera) {
        // Only set here; getCamera returns null until a caller supplies the camera.
        this.camera = camera;
    }

    @Override
    public long getTimeOffset() {
        return super.getSnapTime().timeOffset;
    }

    /**
     * 返回人脸矩形
     */
    @Override
    public Rect getFaceRect() {
        return super.getSnapPictureRect();
    }

    @Override
    public CameraLink getCamera() {
        return camera;
    }

    /**
     * 返回相似度
     */
    @Override
    public int getSimilarity() {
        return super.getSimilarity();
    }
}
