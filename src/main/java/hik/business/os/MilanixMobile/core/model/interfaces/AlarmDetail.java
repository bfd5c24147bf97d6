/*
 * Declares one alarm: its identity, times, source, status flags, images, cameras, face match data
 * and record positions for a given CameraLink. affirmAlarm is the single action and takes a
 * priority, a category, remark text and an ErrorInfo. Every other member is a getter or an
 * is-check.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.domain.DoAlarmQueueInfo;
import com.milanix.sdk.domain.DoAlarmTemperatureInfo;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_TYPE;

import java.util.ArrayList;
import java.util.List;

public interface AlarmDetail {
    boolean isArchived();

    List<CameraResource> getCameras();

    boolean isProcessing();

    ArrayList<ImageProvider> getFaceMatches();

    OwnerInfo getAlarmLinkage();

    String getSourceName();

    FaceMatchInfo getAlarmEvent();

    ClientInfo getClientInfo();

    ArrayList<Bitmap> getSnapImages();

    Bitmap getSnapImage();

    String getAlarmRemark();

    DoAlarmTemperatureInfo getTemperatureInfo2();

    DoAlarmQueueInfo getQueueInfo2();

    String getAffirmUserName();

    DOAlarmCategory getAlarmCategory();

    DOAlarmPriority getAlarmPriority();

    String getAlarmRelatedMapUrl();

    /**
     * The caller supplies the ErrorInfo. The return value is only a boolean, so any further detail
     * about the outcome can reach the caller only through that passed object.
     */
    boolean affirmAlarm(DOAlarmPriority priority, DOAlarmCategory category, String DoAlarmRemark, ErrorInfo error);

    int getAlarmStatus();

    boolean isHandled();

    int getAlarmType();

    long getAlarmTimestamp();

    EVENT_SOURCE_TYPE getSourceType();

    String getAlarmTime();

    String getSourceId();

    boolean isRead();

    /**
     * Takes the same CameraLink argument as getRecordPosition below and returns the same type; the
     * interface states no rule relating the two.
     */
    IUIRecordPosition getRecordPosition3(CameraLink cameraLink);

    String getAlarmId();

    // Names the alarm list and detail pages read.
    String getName();

    String getTimeString();

    String getLocalTimeString();

    boolean isMarked();

    boolean isAffirmed();

    FaceMatchInfo getFaceMatchInfo();

    Bitmap getAlarmPicture();

    ArrayList<ImageProvider> getImageProviders();

    List<CameraResource> getCameraResources();

    IUIRecordPosition getRecordPosition(CameraLink cameraLink);
}
