/*
 * Drives an alarm video fragment. It observes the camera observable for loaded camera thumbnails
 * and forwards them to the fragment on the handler's thread. It answers direct thumbnail requests
 * from the camera's small image and launches playback of an alarm's recording. destroy must be
 * called to stop observing, because the constructor registers this control with the shared
 * observable. Playback parameters reach the video activity through the component hub under the key
 * play_param, not as intent extras.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOCamera;

import hik.business.os.MilanixHD.alarm.view.AlarmVideoFragment;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmVideoFragmentControl;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.PlaybackData;
import hik.business.os.MilanixHD.video.PlayData.RecordItem;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AlarmVideoFragmentControl implements IAlarmVideoFragmentControl, Observer {

    private AlarmVideoFragment mFragment;
    /**
     * Bound to the looper of the thread that constructs the control; update posts to it so
     * setImage runs on that thread rather than on the notifying thread.
     */
    private Handler mHandler = new Handler();

    public AlarmVideoFragmentControl(AlarmVideoFragment alarmVideoFragment) {
        mFragment = alarmVideoFragment;
        CameraObservable.getInstance().addObserver(this);

    }

    public void destroy(){
        CameraObservable.getInstance().deleteObserver(this);
    }

    /**
     * Builds a playback request holding a single record for the given camera, positioned at that
     * camera's record position within the alarm. Playback starts from the alarm timestamp and date
     * string, and all of the alarm's cameras are passed along. The casts require the resource to
     * also be a CameraLink and the alarm detail to be a DOAlarm; otherwise a ClassCastException is
     * thrown before anything is stored.
     */
    public void goToPlayback(CameraResource data, AlarmDetail alarmData) {
        PlaybackData playbackData = new PlaybackData();
        RecordItem recordItem = new RecordItem();
        recordItem.setItem(data);
        recordItem.setRecordPosition(alarmData.getRecordPosition((CameraLink) data));
        List<RecordItem> recordItemArrayList = new ArrayList<>();
        recordItemArrayList.add(recordItem);
        playbackData.setRecords(recordItemArrayList);
        playbackData.setTime(alarmData.getAlarmTimestamp());
        playbackData.setPlaybackTime(((DOAlarm)alarmData).getDateString());
        playbackData.setCameras(alarmData.getCameras());
        playbackData.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        // The parameters are put in the hub before the activity is started, and the intent itself
        // carries no extras.
        ComponentHub.getInstance().put("play_param", playbackData);

        Intent intent = new Intent();
        // The current foreground activity serves both as the intent's context and as the starter,
        // so an activity must be current when this is called.
        intent.setClass(HiFrameworkApplication.getInstance().getCurrentActivity(), VideoActivity.class);
        HiFrameworkApplication.getInstance().getCurrentActivity().startActivity(intent);
        FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_PLAYRELATIVEVIDEO);
    }

    @Override
    public void requestImage(CameraResource data) {
        // Only a small image that is already available is shown; when getImage returns null, the
        // fragment is left unchanged.
        Bitmap bitmap = data.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL);
        if(mFragment != null && bitmap != null){
            mFragment.setImage(bitmap, data);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if(o instanceof CameraObservable){
            Map<String, Object> mapObject = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) mapObject.get("image_load_bitmap");
            // The camera is later cast to CameraResource, so the object stored under
            // image_load_camera must be both a DOCamera and a CameraResource.
            final DOCamera domainCamera = (DOCamera) mapObject.get("image_load_camera");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This check runs when the posted runnable executes on the handler thread, not
                    // when the notification arrives.
                    if(mFragment != null) {
                        mFragment.setImage(bitmap, (CameraResource) domainCamera);
                    }
                }
            });
        }

    }
}
