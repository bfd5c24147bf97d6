/*
 * Produces a licence-plate image from a vehicle log and hands it to a listener with the log and
 * the ErrorInfo. Check-unit logs supply a dedicated plate picture, while ANPR logs supply a full
 * vehicle picture that is cropped to the plate region.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.domain.DOVehicleLogANPR;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Rect;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;

public class PlateImageAction extends Task {
    private DOVehicleLog log;
    private PlateImageListener listener;
    private Bitmap bitmap = null;

    public PlateImageAction(DOVehicleLog log, PlateImageListener listener) {
        this.log = log;
        this.listener = listener;
    }

    public interface PlateImageListener {
        void onPlateImageReady(DOVehicleLog log, Bitmap bitmap, ErrorInfo error);
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (listener != null) {
            listener.onPlateImageReady(log, bitmap, error);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        // Type 1 is treated as a car check unit log, and its plate picture is decoded as it is.
        if (log.getType() == 1) {
            final byte[] picData = ((DOVehicleLogCarCheckUnit)log).requestPlatePicture(info);
            if (picData != null && picData.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
            }
        } else if (log.getType() == 0) {
            final byte[] picData = ((DOVehicleLogANPR)log).requestVehiclePicture(info);
            Rect rect = ((DOVehicleLogANPR)log).getPlatePictureROI();
            if (picData != null && picData.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
                bitmap = BitmapUtil.cropBitmap(bitmap, rect);
            }
        }
        // Other types, or empty picture data, leave bitmap null, and the listener then receives
        // null.
        return info;
    }


}
