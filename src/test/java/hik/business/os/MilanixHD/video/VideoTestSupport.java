package hik.business.os.MilanixHD.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import hik.business.os.MilanixHD.ScreenTestSupport;

import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.PlayData.LiveViewData;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.control.CameraListBehavior;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Logs in to the platform stand-in and opens live view as the resource list does. */
final class VideoTestSupport {
    private VideoTestSupport() {
    }

    static void login() throws Exception {
        ScreenTestSupport.loginAsAdmin(null, 0);
    }

    static void logout() {
        // as the app's logout does (LoginInstance): the live view's subscriptions and messages go
        hik.business.os.MilanixHD.video.business.SubscribeManager.getInstance().destroy();
        ScreenTestSupport.logoutOfPlatform();
    }

    /**
     * Closes the video screen as the app closes it (a finishing screen releases its controls and
     * observers), then logs out.
     */
    static void close(ActivityController<VideoActivity> controller) {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        logout();
    }

    /** The platform's camera of that name. */
    static CameraResource camera(String name) {
        DOCameraListBehavior list = ServerSession.getInstance().getUser()._getSearchCameraListBehavior(name);
        list.getFirstPage(new ErrorInfo());
        return ((CameraListBehavior) list).getCameras().get(0);
    }

    /** Puts the play parameter the resource list puts before it opens live view. */
    static void selectForLiveView(CameraResource... cameras) {
        LiveViewData data = new LiveViewData();
        data.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
        List<CameraResource> selected = new ArrayList<>();
        for (CameraResource camera : cameras) {
            selected.add(camera);
        }
        data.setSelectedCameras(selected);
        data.setCameras(new ArrayList<>(selected));
        ComponentHub.getInstance().put("play_param", data);
    }

    /** Runs the main looper (and lets background tasks post back) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }
}
