/*
 * Wraps an SDK alarm record as the app's AlarmDetail by renaming and retyping its fields. Most
 * getters pass straight through to the superclass. The others map the numeric event source code to
 * an enum, shift the stored time stamp by the device zone and the alarm's own offset, and cast SDK
 * collections of linked cameras and pictures to app interfaces one element at a time. Those casts
 * succeed only when the SDK objects are instances of the app's implementing classes. The methods
 * from getName onward forward to the earlier accessors, so a change to one of the earlier methods
 * also changes its pair.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPicture;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DoAlarmQueueInfo;
import com.milanix.sdk.domain.DoAlarmTemperatureInfo;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.ClientInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceMatchInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.model.interfaces.OwnerInfo;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlarmItem extends DOAlarm implements AlarmDetail {

    @Override
    public IUIRecordPosition getRecordPosition3(CameraLink camera) {
        // The CameraLink is narrowed to DOCamera for the SDK call, and the result is cast back to
        // IUIRecordPosition. Either cast throws ClassCastException when the object is not of that
        // class.
        return (IUIRecordPosition) super.getRecordPosition((DOCamera)camera);
    }

    @Override
    public String getAlarmId() {
        return super.getAlarmName();
    }

    @Override
    public boolean affirmAlarm(DOAlarmPriority priority, DOAlarmCategory alarmCategory,
                               String affirmComment, ErrorInfo error){
       return super.affirmAlarm(priority,alarmCategory,affirmComment,error);
    }
    @Override
    public EVENT_SOURCE_TYPE getSourceType() {
        // SDK event source type codes
        switch(super.getEventSourceType()) {
            case 0:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_NONESOURCE;
            case 1:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_CAMERA;
            case 19:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_FACEDEV;
            case 10:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_ACSDEVICE;
            case 4:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_DOOR;
            case 11:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_CARDREADER;
            case 12:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_SYSTEMSERVICE;
            case 13:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_USER;
            case 14:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_UDE;
            case 255:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_USERDEFINE;
            case 7:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_LPRVEHICLELIST;
            default:
                return EVENT_SOURCE_TYPE.EVENT_SOURCE_NONESOURCE;
        }
    }

    @Override
    public int getAlarmStatus() {
        return super.getEventType();
    }

    @Override
    public int getAlarmType() {
        return super.getTargetType();
    }

    @Override
    public String getSourceId() {
        // Converts the raw stamp to the alarm's own time: subtract the device zone offset at that
        // instant, then add the stored offset. With a device offset of 3600 and a stored offset of
        // 7200, the stamp moves forward by 3600 before formatting. The text is the same instant
        // that getAlarmTimestamp returns.
        return TimeUtil.formatTime(super.getDateString().timeStamp - TimeUtil.getTimeZoneOffset(super.getDateString().timeStamp) + super.getDateString().timeOffset);
    }

    @Override
    public String getAlarmTime() {
        // Formats the stamp with no offset correction, unlike getSourceId and getTimeString.
        return TimeUtil.formatTime(super.getDateString().timeStamp);
    }
    @Override
    public long getAlarmTimestamp() {
        // This is the numeric form of the shifted time. getTimeString formats this value, and
        // getSourceId repeats the same arithmetic inline, so the three must change together.
        return super.getDateString().timeStamp - TimeUtil.getTimeZoneOffset(super.getDateString().timeStamp) + super.getDateString().timeOffset;
    }

    @Override
    public String getAffirmUserName(){
        return  super.getAffirmUserName();
    }

    @Override
    public DOAlarmCategory getAlarmCategory() {
        return super.getAlarmCategory();
    }
    @Override
    public DOAlarmPriority getAlarmPriority() {
        return super.getAlarmPriority();
    }
    @Override
    public String getAlarmRelatedMapUrl() {
        return super.getAlarmRelatedMapUrl();
    }
    @Override
    public String getEventSourceAreaName() {
        return super.getEventSourceAreaName();
    }
    @Override
    public String getSourceName() {
        return super.getSourceName();
    }

    @Override
    public boolean isHandled() {
        // isHandled and isMarked both read the mark status, and isRead and isAffirmed both read
        // the affirmed status.
        return super.getMarkStatus();
    }

    @Override
    public boolean isRead() {
        return super.getAffirmedStatus();
    }

    @Override
    public boolean isArchived() {
        // Answers whether linked cameras exist. isProcessing does the same for linked pictures.
        return super.isLinkedCameras();
    }

    @Override
    public List<CameraResource> getCameras() {
        ArrayList<DOCamera> items = super.getLinkedCameras();
        List<CameraResource> resources = new ArrayList<CameraResource>();
        // When CollectionUtil reports the SDK list as empty, the result is a new empty list rather
        // than null. Otherwise each camera is cast to CameraResource.
        if(!CollectionUtil.isEmpty(items)) {
            for (DOCamera item : items) {
                resources.add((CameraResource)item);
            }
        }
        return resources;
    }

    @Override
    public boolean isProcessing() {
        return super.isLinkedPictures();
    }

    @Override
    public ArrayList<ImageProvider> getFaceMatches(){
        ArrayList<DOAlarmPicture> pictures = getLinkedPictures();
        ArrayList<ImageProvider> items = new ArrayList<ImageProvider>();
        // Each linked picture is cast to ImageProvider, and an empty picture list gives an empty
        // result.
        for (DOAlarmPicture picture: pictures){
            items.add((ImageProvider)picture);
        }
        return items;
    }

    @Override
    public OwnerInfo getAlarmLinkage() {
        return (OwnerInfo)super.getANPRInfo();
    }

    @Override
    public FaceMatchInfo getAlarmEvent() {
        return (FaceMatchInfo) super.getPersonInfo();
    }

    @Override
    public ClientInfo getClientInfo() {
        return (ClientInfo)super.getUserLoginInfo();
    }

    @Override
    public ArrayList<Bitmap> getSnapImages() {
        ArrayList<DOAlarmPicture> pictures = getLinkedPictures();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (DOAlarmPicture alarm : pictures){
            // Asks for the big image of every picture. AlarmPictureItem.getImage returns null and
            // queues a download when the cached file is missing, so the returned list can hold
            // null entries.
            bitmaps.add(((ImageProvider)alarm).getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG));
        }
        return bitmaps;
    }

    @Override
    public Bitmap getSnapImage() {
        //取第一张类型不为1的图片
        if(getLinkedPictures().size()>0) {
            // getLinkedPictures is called once for the size check and again for the iterator. With
            // picture types [1, 2], the thumbnail of the second picture is returned. With only
            // type-1 pictures, or none, the result is null. It can also be null while the chosen
            // thumbnail is not yet cached.
            for (Iterator iterator = getLinkedPictures().iterator(); iterator.hasNext(); ) {
                DOAlarmPicture picture = (DOAlarmPicture) iterator.next();
                if (picture.getType() != 1) {
                    return  ((ImageProvider)picture).getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_THUMBNAIL);
                }
            }
        }
        return null;
    }

    @Override
    public boolean requestAlarmInfo(ErrorInfo errorInfo) {
        return super.requestAlarmInfo(errorInfo);
    }

    @Override
    public String getAlarmRemark() {
        return super.getComment();
    }

    @Override
    public DoAlarmTemperatureInfo getTemperatureInfo2() {
        return super.getTemperatureInfo();
    }

    @Override
    public DoAlarmQueueInfo getQueueInfo2() {
        return super.getQueueInfo();
    }

    @Override
    public String getName() {
        return super.getAlarmName();
    }

    /** The alarm's own time: shifted by its stored offset, as getAlarmTimestamp. */
    @Override
    public String getTimeString() {
        return TimeUtil.formatTime(getAlarmTimestamp());
    }

    /** The unshifted time stamp, in the device's zone. */
    @Override
    public String getLocalTimeString() {
        return TimeUtil.formatTime(super.getDateString().timeStamp);
    }

    @Override
    public boolean isMarked() {
        return super.getMarkStatus();
    }

    @Override
    public boolean isAffirmed() {
        return super.getAffirmedStatus();
    }

    @Override
    public FaceMatchInfo getFaceMatchInfo() {
        // From here on, each method forwards to an earlier accessor, so both names in each pair
        // return the same value.
        return getAlarmEvent();
    }

    @Override
    public Bitmap getAlarmPicture() {
        return getSnapImage();
    }

    @Override
    public ArrayList<ImageProvider> getImageProviders() {
        return getFaceMatches();
    }

    @Override
    public List<CameraResource> getCameraResources() {
        return getCameras();
    }

    @Override
    public IUIRecordPosition getRecordPosition(CameraLink camera) {
        return getRecordPosition3(camera);
    }
}
