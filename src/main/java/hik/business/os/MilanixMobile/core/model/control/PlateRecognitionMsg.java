/*
 * Presents an SDK DOUVSSMsg subscription message as an AlarmMessage of type UVSS. Display text
 * comes from string resources through the ServerSession context. The title is the occur time
 * shifted to the message's own offset, and the description joins the camera name from the vehicle
 * log with the plate number. Images are only requested here, through a static queue that all
 * instances share.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecordDetail;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

public class PlateRecognitionMsg extends DOUVSSMsg implements AlarmMessage {
    private static RequestImageQueue imageQueue = new RequestImageQueue();
    private Bitmap thumbnail = null;
    private Bitmap fullImage = null;
    private Bitmap plateImage = null;

    @Override
    public SUBSCRIPTION_MSG_TYPE getMessageType() {
        return SUBSCRIPTION_MSG_TYPE.UVSS;
    }

    @Override
    public String getEventName() {
        return ServerSession.getInstance().getContext().getString(R.string.os_hcm_LicensePlateRecognition);
    }

    @Override
    public String getMessageTitle() {
        XCTime time = super.getOccurTime();
        // Uses the same shift as AlarmItem: subtract the device zone offset at that stamp, add the
        // stored offset, then format.
        return TimeUtil.formatTime(time.timeStamp - TimeUtil.getTimeZoneOffset(time.timeStamp) + time.timeOffset);
    }

    @Override
    public String getDescription() {
        // Reaches the camera through getVehicleInfo, so a null vehicle log or camera throws
        // NullPointerException.
        return getVehicleInfo().getCamera().getName() + " " + ServerSession.getInstance().getContext().getString(R.string.os_hcm_Recognizes) + " " + getAlarmSource();
    }

    @Override
    public String getAlarmSource() {
        return super.getPlateNum();
    }

    @Override
    public CameraResource getCamera2() {
        // getLinkedCamera must not be null, and its camera is cast to CameraResource.
        return (CameraResource) super.getLinkedCamera().getCamera();
    }

    @Override
    public Bitmap getSnapImage() {
        // Queues a fetch of the car body image and returns null every time, so this call never
        // hands back the bitmap itself.
        imageQueue.requestCarImage(this, RequestImageQueue.CarImageType.BODY);
        return null;
    }

    @Override
    public VehiclePassRecordDetail getVehicleInfo() {
        return (VehiclePassRecordDetail) super.getVehicleLog();
    }
}
