/*
 * Turns an SDK card swipe message into a subscription SnapMessage for the message list. The event
 * text comes from the auth result, the title from the occur time shifted by the message's own
 * offset, and the description combines the person's name with the linked door name. Text is read
 * from the app context held by ServerSession.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOCardSwipeRecordMsg;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

public class CardSwipeRecordMsg extends DOCardSwipeRecordMsg
        implements SnapMessage {

    @Override
    public SUBSCRIPTION_MSG_TYPE getMessageType() {
        return SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD;
    }

    /**
     * 返回结果文本
     */
    @Override
    public String getEventName() {
        // Picks the success string when the auth result is true and the failure string otherwise;
        // isMatched reads the same flag.
        return super.getAuthResult() ? ServerSession.getInstance().getContext()
                .getString(R.string.os_hcm_CertificationSuccess) : ServerSession.getInstance()
                .getContext()
                .getString(R.string.os_hcm_CertificationFail);
    }

    /**
     * 返回格式化的发生时间
     */
    @Override
    public String getMessageTitle() {
        XCTime msgTime = super.getOccurTime();
        long time = msgTime.timeStamp;
        long delta = msgTime.timeOffset;
        // 去掉本地时区偏移，改用消息自带的时间偏移
        time = time - TimeUtil.getTimeZoneOffset(time) + delta;
        return TimeUtil.formatTime(time);
    }

    /**
     * 返回描述
     */
    @Override
    public String getDescription() {
        String cameraName;
        // A record with no person uses the unknown-identity string in place of a name.
        if (getPersonInfo() == null) {
            cameraName =
                    ServerSession.getInstance().getContext()
                            .getString(R.string.os_hcm_IdentifyUnknowns);
        } else {
            cameraName = getPersonInfo().getFullName();
        }
        String stayText = ServerSession.getInstance().getContext().getString(R.string.os_hcm_Stay);
        // The result reads as name, stay text and door name, separated by spaces; getCamera must
        // not be null here or this throws.
        return cameraName + " " + stayText + " " + getCamera().getName();
    }

    @Override
    public CameraResource getCamera() {
        return (CameraResource) super.getLinkedDoor();
    }

    @Override
    public boolean isMatched() {
        return super.getAuthResult();
    }

    /**
     * 返回用户信息
     */
    @Override
    public PersonInfo getPersonInfo() {
        return (PersonInfo) super.getPerson();
    }

    @Override
    public String getSnapAddress() {
        return super.getCardNum();
    }
}
