/*
 * Presents an SDK plate-recognition vehicle log as a VehiclePassRecordItem. getImage reads the
 * vehicle picture from the local cache by picture name and type. If the file is missing, it queues
 * a download through a queue shared by all instances and returns null. Times come from the pass
 * time, and the country code is turned into a description for the remark.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.domain.DOVehicleLogANPR;

import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecordItem;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.io.File;

public class VehicleLogAnpr  extends DOVehicleLogANPR implements VehiclePassRecordItem {
    private static RequestImageQueue imageQueue = new RequestImageQueue();

    @Override
    public Bitmap getImage(CAMERA_IMAGE_TYPE imageType) {
        String imagePath = ImageCachePathUtil.getVehicleLogImagePath(getVehiclePictureName(), imageType);

        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            return BitmapFactory.decodeFile(imageFile.getPath());
        }

        // Returns null at this point, so callers must ask again once the cached file exists.
        imageQueue.requestVehiclePicture(this, imageType);
        return null;
    }

    @Override
    public CameraResource getCamera() {
        return (CameraResource)super.getLogicalResource();
    }
    @Override
    public String getPlateImageUrl(){
        // Returns the pass time stamp formatted as text.
        return TimeUtil.formatTime(super.getPassTime().timeStamp);
    }
    @Override
    public long getStartTime() {
        return super.getPassTime().timeStamp;
    }

    @Override
    public long getEndTime() {
        // Start and end both read the same pass time. The start is its stamp, and the end is that
        // record's offset field.
        return super.getPassTime().timeOffset;
    }

    @Override
    public String getRemark() {
        return COUNTRY_INDEX.getDescription(super.getCountry());
    }

    @Override
    public boolean isMarked() {
        // Marked here means that a vehicle picture exists.
        return super.existVehiclePicture();
    }
}
