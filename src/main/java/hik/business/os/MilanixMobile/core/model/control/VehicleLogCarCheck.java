/*
 * Presents an SDK car-check vehicle log unit as a VehiclePassRecordDetail. It works like the
 * plate-recognition log but keys its images on the car body picture name. A missing cache file
 * triggers a queued download and a null return, and the queue is shared by all instances. Time,
 * remark and marked state come from the pass time, the country code and the presence of a car body
 * picture.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;

import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecordDetail;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.io.File;

public class VehicleLogCarCheck extends DOVehicleLogCarCheckUnit implements VehiclePassRecordDetail {
    private static RequestImageQueue imageQueue = new RequestImageQueue();

    @Override
    public Bitmap getImage(CAMERA_IMAGE_TYPE imageType) {
        String imagePath = ImageCachePathUtil.getVehicleLogImagePath(getCarBodyPictureName(), imageType);

        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            return BitmapFactory.decodeFile(imageFile.getPath());
        }

        // The caller gets null now and must retry after the download has written the cached file.
        imageQueue.requestVehiclePicture(this, imageType);
        return null;
    }

    @Override
    public CameraResource getCamera() {
        return (CameraResource) super.getLogicalResource();
    }

    @Override
    public String getPlateImageUrl() {
        // Returns the pass time stamp formatted as text.
        return TimeUtil.formatTime(super.getPassTime().timeStamp);
    }

    @Override
    public long getStartTime() {
        return super.getPassTime().timeStamp;
    }

    @Override
    public long getEndTime() {
        // Returns the offset field of the same pass time that getStartTime reads.
        return super.getPassTime().timeOffset;
    }

    @Override
    public String getRemark() {
        return COUNTRY_INDEX.getDescription(super.getCountry());
    }

    @Override
    public boolean isMarked() {
        return super.existCarBodyPicture();
    }
}
