package hik.business.os.MilanixHD.retrieval;

import hik.business.os.MilanixHD.ScreenTestSupport;



import android.content.Intent;

import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.control.PlayWindowController;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.Calendar;
import java.util.Observer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs in to the platform stand-in with this area's data file (vehicle passes and access records
 * on 2026-01-05) and waits for the app's background tasks.
 */
final class RetrievalTestSupport extends ScreenTestSupport {
    private RetrievalTestSupport() {
    }

    static void login() throws Exception {
        loginAsAdmin(RetrievalTestSupport.class.getResource("retrieval-platform.json").getPath(), 0);
    }

    /** The camera found by this name, as the resource list gives it. */
    static CameraResource camera(String name) {
        DOCameraListBehavior cameras = ServerSession.getInstance().getUser()._getSearchCameraListBehavior(name);
        cameras.getFirstPage(new ErrorInfo());
        return (CameraResource) cameras.getAll().get(0);
    }

    /** The door found by this name, as the resource list gives it. */
    static CameraResource door(String name) {
        DODoorListBehavior doors = ServerSession.getInstance().getUser()._getSearchDoorListBehavior(name);
        doors.getFirstPage(new ErrorInfo());
        return (CameraResource) doors.getAll().get(0);
    }

    /**
     * Opens the video screen that the intent starts, waits for its window to play and gives the time
     * it plays from; the screen is closed again.
     */
    static long playTimeOf(Intent play) throws Exception {
        PlayWindowController[] window = new PlayWindowController[1];
        Observer selection = (o, arg) -> window[0] = (PlayWindowController) arg;
        ControlObservable.getInstance().addObserver(selection);
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, play).setup();
        try {
            await(() -> window[0] != null && window[0].getStatus() == WindowStatus.PLAYING);
            return window[0].getPlayModel().getCache().getPlayTime();
        } finally {
            ControlObservable.getInstance().deleteObserver(selection);
            video.get().finish();
            video.pause().stop().destroy();
        }
    }

    static Calendar day(int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.JANUARY, dayOfMonth, hour, 0, 0);
        return c;
    }

}
