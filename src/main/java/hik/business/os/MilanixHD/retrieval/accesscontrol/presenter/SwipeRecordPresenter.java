/*
 * Drives the card-swipe record detail view. The constructor creates the view, listens for its
 * person selections and subscribes to two shared observables that report loaded images. showRecord
 * shows a record and starts a background person-detail request whose result returns through
 * onRequestPersonDetailFinish. Selecting a person builds a playback request for one or all linked
 * cameras over the record's time span, stores it in a shared hub and opens the video screen.
 * Observable images are posted to the handler's thread before the view is touched, and
 * unregisterObservers detaches the presenter from both observables.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AccessControlDetailView;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.PersonImageCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.PersonSelectCallback;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.PlaybackTimeData;
import hik.business.os.MilanixHD.video.PlayData.RecordItem;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.business.event.PersonCardObservable;
import hik.business.os.MilanixMobile.core.business.interaction.PersonDetailTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecord;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class SwipeRecordPresenter implements PersonSelectCallback, PersonDetailTask.PersonDetailListener, Observer {

    private PersonImageCallback view;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter; update relies on it to move view changes onto that thread.
     */
    private Handler handler = new Handler();

    public SwipeRecordPresenter(Context context, View container) {
        AccessControlDetailView detailView = AccessControlDetailView.create(context, container);
        detailView.setListener(this);
        this.view = detailView;

        // Both observables hold this presenter until unregisterObservers removes it, so updates
        // keep arriving until then.
        CameraObservable.getInstance().addObserver(this);
        PersonCardObservable.getInstance().addObserver(this);
    }

    public void unregisterObservers() {
        CameraObservable.getInstance().deleteObserver(this);
        PersonCardObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onPersonSelected(CameraResource camera, FaceSnapItem person) {
        // The raw list is cast below, so each entry must be a CameraResource.
        List linkedCameras = person.getCameras2();
        PlaybackTimeData playbackTimeData = new PlaybackTimeData();
        List<RecordItem> recordItems = new ArrayList<>();
        // Without a chosen camera, every camera linked to the record is played back
        if (camera == null) {
            for (CameraResource linkedCamera : (List<CameraResource>) linkedCameras) {
                RecordItem recordItem = new RecordItem();
                recordItem.setItem(linkedCamera);
                recordItems.add(recordItem);
            }
        } else {
            RecordItem recordItem = new RecordItem();
            recordItem.setItem(camera);
            recordItems.add(recordItem);
        }
        playbackTimeData.setRecords(recordItems);
        // The playback window runs from the record's start time to its end time, each converted
        // through a Calendar into the SDK time type.
        playbackTimeData.setStartTime(CalendarUtils.toXCTime(TimeUtil.toCalendar(person.getStartTime())));
        playbackTimeData.setEndTime(CalendarUtils.toXCTime(TimeUtil.toCalendar(person.getEndTime())));
        playbackTimeData.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        // Parameters travel through the shared hub under this key rather than as intent extras, so
        // they are stored before the activity is launched.
        ComponentHub.getInstance().put("play_param", playbackTimeData);

        Intent intent = new Intent();
        intent.setClass(HiFrameworkApplication.getInstance().getCurrentActivity(), VideoActivity.class);
        HiFrameworkApplication.getInstance().getCurrentActivity().startActivity(intent);
    }

    public void requestPersonDetail(PersonInfo personInfo) {
        if (personInfo == null) return;

        // The cast requires the PersonInfo to be a DOPerson; the task reports back to this
        // presenter through onRequestPersonDetailFinish.
        PersonDetailTask task = new PersonDetailTask((DOPerson) personInfo, this);
        TaskExecutor executor = new TaskExecutor(task);
        executor.start();
    }

    public void showRecord(FaceSnapItem person) {
        if (view != null) {
            // This only starts the request: the view gets the record at once and the fuller person
            // info later through the callback.
            requestPersonDetail(person.getPersonInfo());
            view.setPerson(person);
        }
    }

    @Override
    public void onRequestPersonDetailFinish(DOPerson person, ErrorInfo error) {
        if (view != null) {
            view.setPersonInfo((PersonInfo) person);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof CameraObservable) {
            // The payload is a map; the bitmap and camera are read into finals so the posted
            // Runnable can use them.
            Map<String, Object> state = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) state.get("image_load_bitmap");
            final DOCamera camera = (DOCamera) state.get("image_load_camera");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setImageWithCode(bitmap, (CameraLink) camera);
                    }
                }
            });
        } else if (o instanceof PersonCardObservable) {
            Map<String, Object> state = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) state.get("image_load_bitmap");
            // Uses the same bitmap key as the camera case; the record is dereferenced for the log
            // line, so it must be present in the map.
            final CardSwipeRecord record = (CardSwipeRecord) state.get("image_load_card_swipe_record");
            Logger.debug("图片名字", "         personName           "+record.getPersonInfo().getFullName());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setPersonImage(bitmap, record);
                    }
                }
            });
        }
    }
}
