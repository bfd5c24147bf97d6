// Stands in for the SDK's native alarm object (DOAlarm): an alarm of the in-memory platform with
// priority, category, time, source, linked cameras and pictures; acknowledge and mark are kept.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOAlarmANPRInfo;
import com.milanix.sdk.domain.DOAlarmPersonInfo;
import com.milanix.sdk.domain.DOAlarmUserLoginInfo;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DoAlarmQueueInfo;
import com.milanix.sdk.domain.DoAlarmTemperatureInfo;
import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPicture;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@Implements(DOAlarm.class)
public class ShadowDOAlarm {

    @RealObject
    private DOAlarm real;

    private Platform.Alarm alarm() {
        Platform.Alarm a = Platform.get().rec(real, Platform.Alarm.class);
        return a != null ? a : new Platform.Alarm();
    }

    private Platform.Res source() {
        return alarm().source == null ? null : Platform.get().resource(alarm().source);
    }

    @Implementation
    protected int getEventType() {
        return alarm().eventType;
    }

    @Implementation
    protected int getEventSourceType() {
        // The SDK's event source codes as the app reads them (AlarmItem, EVENT_SOURCE_TYPE): 13 a
        // user's (login) alarm, 1 camera, 3 alarm input, 4 door, 7 under-vehicle check (UVSSDetailControl).
        Platform.Res r = source();
        return alarm().clientType != null ? 13 : r == null ? 0 : new int[] {1, 3, 4, 7}[Platform.get().type(r)];
    }

    @Implementation
    protected XCTime getDateString() {
        return Platform.xc(Platform.millis(alarm().time));
    }

    @Implementation
    protected String getAlarmName() {
        return alarm().name;
    }

    @Implementation
    protected String getSourceName() {
        Platform.Res r = source();
        return r == null ? "" : r.name;
    }

    @Implementation
    protected DOLogicalResource getLogicalResourceEventSource() {
        return (DOLogicalResource) Platform.get().resObj(source());
    }

    @Implementation
    protected String getEventSourceAreaName() {
        Platform.Res r = source();
        Platform.Area a = r == null || r.area == null ? null : Platform.get().area(r.area);
        return a == null ? "" : a.name;
    }

    @Implementation
    protected String getComment() {
        return alarm().comment;
    }

    @Implementation
    protected DOAlarmPriority getAlarmPriority() {
        Platform p = Platform.get();
        return p.obj(p.priority(alarm().priority), "AlarmPriority", DOAlarmPriority.class);
    }

    @Implementation
    protected DOAlarmCategory getAlarmCategory() {
        Platform p = Platform.get();
        return p.obj(p.category(alarm().category), "AlarmCategory", DOAlarmCategory.class);
    }

    @Implementation
    protected boolean getAffirmedStatus() {
        return alarm().acknowledged;
    }

    @Implementation
    protected String getAffirmUserName() {
        return alarm().ackUser;
    }

    @Implementation
    protected boolean getMarkStatus() {
        return alarm().marked;
    }

    @Implementation
    protected boolean isLinkedPictures() {
        return !alarm().pictures.isEmpty();
    }

    @Implementation
    protected boolean isLinkedCameras() {
        return !alarm().cameras.isEmpty();
    }

    @Implementation
    protected ArrayList<DOCamera> getLinkedCameras() {
        ArrayList<DOCamera> out = new ArrayList<>();
        for (String id : alarm().cameras) {
            Platform.Res r = Platform.get().resource(id);
            if (r != null) {
                out.add((DOCamera) Platform.get().resObj(r));
            }
        }
        return out;
    }

    @Implementation
    protected ArrayList<DOAlarmPicture> getLinkedPictures() {
        ArrayList<DOAlarmPicture> out = new ArrayList<>();
        for (String name : alarm().pictures) {
            ShadowDOAlarmPicture.Picture pic = new ShadowDOAlarmPicture.Picture();
            pic.name = name;
            pic.alarm = alarm();
            out.add(Platform.get().fresh(pic, "AlarmPicture", DOAlarmPicture.class));
        }
        return out;
    }

    @Implementation
    protected DORecordPosition getRecordPosition(DOCamera camera) {
        Platform p = Platform.get();
        String id = Resources.of(camera).id;
        return id == null ? null : p.obj(p.position(id), "RecordPosition", DORecordPosition.class);
    }

    @Implementation
    protected boolean requestAlarmInfo(ErrorInfo error) {
        Platform p = Platform.get();
        return p.session(error) && (p.data.alarms.contains(alarm())
                || Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST()));
    }

    @Implementation
    protected boolean editAlarmMark(boolean mark, ErrorInfo error) {
        if (!requestAlarmInfo(error)) {
            return false;
        }
        alarm().marked = mark;
        return true;
    }

    /** Acknowledges with the chosen priority, category and comment, by the logged-in user. */
    @Implementation
    protected boolean affirmAlarm(DOAlarmPriority priority, DOAlarmCategory category, String comment,
                                  ErrorInfo error) {
        Platform p = Platform.get();
        if (!requestAlarmInfo(error)) {
            return false;
        }
        Platform.Alarm a = alarm();
        Platform.Priority pr = p.rec(priority, Platform.Priority.class);
        Platform.Category ca = p.rec(category, Platform.Category.class);
        if (pr != null) {
            a.priority = pr.level;
        }
        if (ca != null) {
            a.category = ca.number;
        }
        a.comment = comment == null ? "" : comment;
        a.acknowledged = true;
        a.ackUser = p.user.name;
        return true;
    }

    @Implementation
    protected int getTargetType() {
        return 0;
    }

    /** The picture of the first map showing the source, as a file URL; empty when none. */
    @Implementation
    protected String getAlarmRelatedMapUrl() {
        Platform.Res r = source();
        if (r == null) {
            return "";
        }
        java.util.ArrayList<DOEmap> maps = Resources.maps(Platform.get().resObj(r));
        if (maps.isEmpty() || maps.get(0).requestPicture(new ErrorInfo()) == null || maps.get(0).getFilePath().isEmpty()) {
            return "";
        }
        return "file://" + maps.get(0).getFilePath();
    }

    @Implementation
    protected String getCardReaderName() {
        Platform.Res r = source();
        return r != null && Platform.get().type(r) == 2 ? r.name + " Reader" : "";
    }

    @Implementation
    protected DOAlarmANPRInfo getANPRInfo() {
        return alarm().plate == null ? null : Platform.get().obj(alarm(), "AlarmANPRInfo", DOAlarmANPRInfo.class);
    }

    @Implementation
    protected DOAlarmPersonInfo getPersonInfo() {
        return alarm().card == null ? null : Platform.get().obj(alarm(), "AlarmPersonInfo", DOAlarmPersonInfo.class);
    }

    @Implementation
    protected DoAlarmQueueInfo getQueueInfo() {
        return alarm().queue == null ? null : Platform.get().obj(alarm(), "AlarmQueueInfo", DoAlarmQueueInfo.class);
    }

    @Implementation
    protected DoAlarmTemperatureInfo getTemperatureInfo() {
        return alarm().temperature == null ? null
                : Platform.get().obj(alarm(), "AlarmTemperatureInfo", DoAlarmTemperatureInfo.class);
    }

    @Implementation
    protected DOAlarmUserLoginInfo getUserLoginInfo() {
        return alarm().loginUser == null ? null
                : Platform.get().obj(alarm(), "AlarmUserLoginInfo", DOAlarmUserLoginInfo.class);
    }
}
