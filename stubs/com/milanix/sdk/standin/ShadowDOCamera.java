// Stands in for the SDK's native camera object (DOCamera): a camera of the in-memory platform with
// its abilities, online state and record positions; a snapshot gives a real JPEG image.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.domain.DoTimeZoneTemplate;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.DOPlayConvertAbility;
import com.milanix.sdk.param.DOVideoBitrate;
import com.milanix.sdk.param.DOVideoFrameRate;
import com.milanix.sdk.param.DOVideoResolutionEntry;
import com.milanix.sdk.param.ElementLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(DOCamera.class)
public class ShadowDOCamera {

    @RealObject
    private DOCamera real;

    private Platform.Res cam() {
        return Resources.of(real);
    }

    @Implementation
    protected String getName() {
        return cam().name;
    }

    @Implementation
    protected String getID() {
        return cam().id;
    }

    @Implementation
    protected String getRemoteID() {
        return cam().id;
    }

    @Implementation
    protected boolean isTheSameDevice(DOCamera camera) {
        return cam().id != null && cam().id.equals(Resources.of(camera).id);
    }

    @Implementation
    protected boolean getIsOnline() {
        return cam().online;
    }

    @Implementation
    protected boolean getIsFavorite() {
        return Resources.favorite(real);
    }

    @Implementation
    protected int getLogicalResourceType() {
        return 0;
    }

    @Implementation
    protected boolean getPermission(int permission) {
        return Resources.permitted(permission);
    }

    @Implementation
    protected boolean getAbility(int ability) {
        return cam().abilities.contains(ability);
    }

    @Implementation
    protected int getFecPlaceType() {
        return cam().abilities.contains(17) || cam().abilities.contains(20) ? 1 : 0;
    }

    @Implementation
    protected boolean isRelatedFRServer() {
        return cam().abilities.contains(10);
    }

    @Implementation
    protected String getSnapshotIdentifier() {
        return cam().id;
    }

    @Implementation
    protected byte[] snapshot(int quality, int timeOut, ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return null;
        }
        if (!cam().online) {
            Platform.fail(error, ErrorDefine.ERROR_DVR_CHANNEL_NETWORK_CONNECT_ERROR());
            return null;
        }
        return Images.jpeg(cam().name);
    }

    @Implementation
    protected DOArea getFatherArea() {
        return Resources.area(real);
    }

    @Implementation
    protected boolean isAddedToEmap() {
        return !Resources.maps(real).isEmpty();
    }

    @Implementation
    protected ElementLocation requestElementLocation(ErrorInfo error) {
        return Resources.location(real, error);
    }

    @Implementation
    protected boolean requestResourceInfo(ErrorInfo error) {
        return Resources.request(real, error);
    }

    @Implementation
    protected boolean requestRecordPosition(ErrorInfo error) {
        return Resources.request(real, error);
    }

    /** One central storage position for a camera with records. */
    @Implementation
    protected List<DORecordPosition> getRecordPositionList() {
        List<DORecordPosition> out = new ArrayList<>();
        List<Integer> storages = new ArrayList<>();
        for (Platform.Record r : Platform.get().data.records) {
            if (r.camera.equals(cam().id) && !storages.contains(r.storage)) {
                storages.add(r.storage);
                out.add(Platform.get().obj(Platform.get().position(cam().id, r.storage), "RecordPosition", DORecordPosition.class));
            }
        }
        return out;
    }

    @Implementation
    protected DoTimeZoneTemplate requestDeviceTimeZone(ErrorInfo error) {
        if (!Resources.request(real, error)) {
            return null;
        }
        return Platform.get().obj(Platform.get().data, "TimeZone", DoTimeZoneTemplate.class);
    }

    /** The transcoding choices of the data file, for a camera that can transcode. */
    @Implementation
    protected DOPlayConvertAbility getPlayConvertAbility(DORecordPosition position, ErrorInfo error) {
        Platform p = Platform.get();
        if (!Resources.request(real, error)) {
            return null;
        }
        DOPlayConvertAbility ability = p.fresh(cam(), "PlayConvertAbility", DOPlayConvertAbility.class);
        ability.playConvert = cam().transcode;
        ability.videoResolutionList = new ArrayList<>();
        for (int i = 0; cam().transcode && i < p.data.resolutions.size(); i++) {
            DOVideoResolutionEntry entry = p.fresh(cam(), "VideoResolutionEntry", DOVideoResolutionEntry.class);
            entry.index = i;
            entry.name = p.data.resolutions.get(i);
            entry.videoBitrateList = new ArrayList<>();
            entry.videoFrameRateList = new ArrayList<>();
            for (int b = 0; b < p.data.bitrates.size(); b++) {
                DOVideoBitrate rate = p.fresh(cam(), "VideoBitrate", DOVideoBitrate.class);
                rate.index = b;
                rate.name = p.data.bitrates.get(b);
                entry.videoBitrateList.add(rate);
            }
            for (int f = 0; f < p.data.frameRates.size(); f++) {
                DOVideoFrameRate rate = p.fresh(cam(), "VideoFrameRate", DOVideoFrameRate.class);
                rate.index = f;
                rate.name = p.data.frameRates.get(f);
                entry.videoFrameRateList.add(rate);
            }
            ability.videoResolutionList.add(entry);
        }
        return ability;
    }
}
