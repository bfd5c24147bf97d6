/*
 * Loads an alarm picture from the local image cache by its picture name and the requested image
 * type. When the cached file is absent, it asks a request queue to fetch the picture and returns
 * null for now. The queue is static, so every picture instance shares one queue.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.domain.DOAlarmPicture;

import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;

import java.io.File;

public class AlarmPictureItem extends DOAlarmPicture implements ImageProvider {
    private static RequestImageQueue imageQueue = new RequestImageQueue();

    @Override
    public Bitmap getImage(CAMERA_IMAGE_TYPE imageType) {
        String imagePath = ImageCachePathUtil.getAlarmImagePath(getPictureName(), imageType);

        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            return BitmapFactory.decodeFile(imageFile.getPath());
        }

        // Callers must treat null as "not yet available" and ask again later. The decode path
        // above also yields null when the file cannot be decoded.
        imageQueue.requestAlarmPicture(this, imageType);
        return null;
    }
}
