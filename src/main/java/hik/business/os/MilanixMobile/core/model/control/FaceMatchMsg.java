/*
 * Turns an SDK face match message into a PersonMessage for the subscription list. The event text
 * and description depend on whether a matched person exists, and the title is the occur time
 * shifted by the message's own offset. The snapshot bitmap is held in a field: getSnapImage queues
 * a load on a shared loader while the field is empty, and the result is stored through setBitmap.
 * recycleBitmap clears it again.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.image.FaceMatchSnapLoader;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

public class FaceMatchMsg extends DOFaceMatchMsg
        implements PersonMessage {
    public static String faceMatchTag = "Face_match_msg";
    /**
     * Static, so all face match messages share one snapshot loader.
     */
    private static FaceMatchSnapLoader imageLoader = new FaceMatchSnapLoader();
    /**
     * Null until setBitmap is called, and null again after recycleBitmap.
     */
    private Bitmap bitmap = null;

    @Override
    public SUBSCRIPTION_MSG_TYPE getMessageType() {
        return SUBSCRIPTION_MSG_TYPE.FACIALMATCH;
    }

    /**
     * 设置位图
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 返回结果文本
     */
    @Override
    public String getEventName() {
        // A null matched person selects the UnMismatchPersonnel string and any person selects
        // MismatchPersonnel.
        return getPersonInfo() == null ?
                ServerSession.getInstance()
                        .getContext()
                        .getString(R.string.os_hcm_UnMismatchPersonnel)
                : ServerSession.getInstance()
                .getContext()
                .getString(R.string.os_hcm_MismatchPersonnel);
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
        // Both branches start with the linked camera name, so getCamera must not be null; the full
        // name is appended only when a person matched.
        return getPersonInfo() == null ?
                getCamera().getName()
                        + " "
                        + ServerSession.getInstance()
                        .getContext()
                        .getString(R.string.os_hcm_IdentifyUnknowns)
                : getCamera().getName()
                        + " "
                        + ServerSession.getInstance()
                        .getContext()
                        .getString(R.string.os_hcm_Recognizes)
                        + " "
                        + getPersonInfo().getFullName();
    }

    @Override
    public CameraResource getCamera() {
        return (CameraResource) super.getLinkedCamera();
    }

    /**
     * 返回用户信息
     */
    @Override
    public PersonInfo getPersonInfo() {
        return (PersonInfo) super.getMatchPerson();
    }

    /**
     * 返回快照图片；尚未加载时请求下载并返回null
     */
    @Override
    public Bitmap getSnapImage() {
        if (bitmap != null) {
            return bitmap;
        }
        // The message is queued on every call while no bitmap is set, so repeated calls before the
        // load finishes enqueue it again.
        imageLoader.enqueue(this);
        return null;
    }

    /**
     * 返回相似度百分比文本
     */
    @Override
    public String getSnapAddress() {
        // A similarity of 87 gives the text 87%.
        return String.valueOf(super.getSimilarity()) + "%";
    }

    /**
     * 返回FacePictureRect
     */
    public Rect getFacePictureRect() {
        return getSnapPictureROI();
    }

    /**
     * 释放bitmap引用
     */
    public void recycleBitmap() {
        // Only the reference is dropped, and Bitmap.recycle is not called, so other holders keep a
        // usable bitmap; a GC request follows.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
            System.gc();
        }
    }

    /**
     * 返回CachedBitmap
     */
    public Bitmap getCachedBitmap() {
        return bitmap;
    }
}
