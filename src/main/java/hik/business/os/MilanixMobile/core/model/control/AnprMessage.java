package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

/**
 * ANPR 消息（车辆识别消息）
 */
public class AnprMessage extends DOANPRMsg implements VehicleLogMessage {

    /**
     * ANPR / UVSS_MSG 识别消息类型
     */
    public static String anprMsgName = "ANPR_Msg";
    public static String uvssMsgName = "UVSS_Msg";

    @Override
    public String getPlateNumber() {
        return super.getPlateNum();
    }

    /**
     * 获取关联通道
     *
     * @return 关联通道
     */
    @Override
    public CameraResource getCamera() {
        return (CameraResource) super.getLinkedCamera();
    }

    /**
     * 获取车辆识别通道消息内容
     * 格式："通道名 识别到 车牌号"
     *
     * @return {@link String} 车辆识别消息
     */
    @Override
    public String getDescription() {
        // If getCamera() returns null, the next line throws NullPointerException. Result format:
        // camera name, a space, the localized "Recognizes" text, a space, then the plate.
        CameraResource cameraResource = getCamera();
        String cameraName = cameraResource.getName();
        String msg1 = ServerSession.getInstance().getContext().getString(R.string.os_hcm_Recognizes) + " ";
        String plateNum = getPlateNumber();
        return cameraName + " " + msg1 + plateNum;
    }

    @Override
    public SUBSCRIPTION_MSG_TYPE getMessageType() {
        return SUBSCRIPTION_MSG_TYPE.ANPR;
    }

    /**
     * 获取报警类型名称
     *
     * @return {@link String} 车辆识别名称
     */
    @Override
    public String getEventName() {
        return ServerSession.getInstance().getContext().getString(R.string.os_hcm_LicensePlateRecognition);
    }

    /**
     * 获取消息标题
     *
     * @return {@link String} 消息标题
     */
    @Override
    public String getMessageTitle() {
        XCTime xcTime = super.getOccurTime();
        long timeStamp = xcTime.timeStamp;
        long zoneOffset = TimeUtil.getTimeZoneOffset(timeStamp);
        long offser = xcTime.timeOffset;
        // The title time is timeStamp minus the local zone's offset, plus timeOffset (the time
        // the message's zone shows). A null occur time throws before this line.
        Long t = timeStamp - zoneOffset + offser;

        return TimeUtil.formatTime(t);
    }
}
