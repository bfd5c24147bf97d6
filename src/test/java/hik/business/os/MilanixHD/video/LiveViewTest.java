/*
 * Opens VideoActivity after choosing cameras as the resource list does, and checks what its window
 * group shows. Covered are playing windows, the error of an offline camera, hidden and restored
 * bars, fisheye mode, per-window messages and snapshots. Login runs before each test; each test
 * builds its own controller, and closed passes it to VideoTestSupport.close. Tests that destroy
 * the screen themselves set the field to null before that. Most waits key on a window's loading
 * view becoming GONE. PlayFunctionObservable observer counts taken before and after show whether a
 * closed screen detached its controls.
 */
package hik.business.os.MilanixHD.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.ScreenTestSupport;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.control.PlayWindowController;
import hik.business.os.MilanixHD.video.business.observable.param.MediaEvent;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.control.DoorListBehavior;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Live view opened as the resource list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVideoSurfaceView.class, ShadowShutterMediaPlayer.class})
public class LiveViewTest {
    // Assigned inside each test, because the cameras must be selected before the activity is
    // built.
    private ActivityController<VideoActivity> controller;

    @Before
    public void loggedIn() throws Exception {
        VideoTestSupport.login();
    }

    @After
    public void closed() {
        VideoTestSupport.close(controller);
    }

    // The window view at that index in the group, or null when the group has no such child.
    private View window(int index) {
        WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
        return group.getChildAt(index);
    }

    @Test
    public void aCameraOpenedFromTheListPlaysInItsWindow() throws Exception {
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        // Loading and refresh both gone means the stream is up and there is no error waiting for a
        // retry.
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE
                && window(0).findViewById(R.id.play_window_refresh).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, window(0).getVisibility());
        assertEquals("", ((TextView) window(0).findViewById(R.id.play_window_osd)).getText().toString());
        // The title bar shows the name of the camera in the selected window.
        assertEquals("Lobby Entrance", ((TextView) controller.get().findViewById(R.id.video_title_name_tv)).getText().toString());
    }

    @Test
    public void aLockedDoorPlaysItsCameraWithItsLiveViewPermission() throws Exception {
        // Searches the door list for Main Door and loads its first page; the cast to
        // DoorListBehavior exposes the cameras linked to the door.
        DODoorListBehavior doors = ServerSession.getInstance().getUser()._getSearchDoorListBehavior("Main Door");
        doors.getFirstPage(new ErrorInfo());
        VideoTestSupport.selectForLiveView(((DoorListBehavior) doors).getCameras().get(0));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        // An empty OSD means playback started without a permission message.
        assertEquals("", ((TextView) window(0).findViewById(R.id.play_window_osd)).getText().toString());
    }

    @Test
    public void theBackKeyReleasesTheScreensControls() throws Exception {
        // Counted before the screen opens, so the final check compares against the state without
        // it.
        int before = PlayFunctionObservable.getInstance().countObservers();
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        // the back key, then the host closes the finished screen
        controller.get().onBackPressed();
        // Destroying here and nulling the field keeps closed from closing this screen a second
        // time.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(before, PlayFunctionObservable.getInstance().countObservers());
    }

    @Test
    public void aScreenDestroyedWithoutFinishingReleasesItsControls() throws Exception {
        int before = PlayFunctionObservable.getInstance().countObservers();
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        // the system destroys the screen in the background, then a finished one is closed
        controller.pause().stop().destroy();
        assertEquals(before, PlayFunctionObservable.getInstance().countObservers());
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        // A second screen is paused, stopped and finished before being destroyed, the other way a
        // screen can end.
        controller = Robolectric.buildActivity(VideoActivity.class).setup().pause().stop();
        controller.get().finish();
        controller.destroy();
        controller = null;
        // Both ways must bring the observer count back to its starting value.
        assertEquals(before, PlayFunctionObservable.getInstance().countObservers());
    }

    /** A finger down and up at the middle of the window, then the time a double tap would need. */
    private void tapWindow(int index) {
        WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
        // The window's centre in the group's coordinates, taken from its layout bounds.
        float x = (window(index).getLeft() + window(index).getRight()) / 2f;
        float y = (window(index).getTop() + window(index).getBottom()) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        group.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets the double-tap wait run out, so the tap is handled as a
        // single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tapsOnThePlayingWindowBringTheHiddenBarsBackAndHideThem() throws Exception {
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        View titleBar = controller.get().findViewById(R.id.video_title_root);
        // the bars hide five seconds after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six seconds the title bar is hidden; each single tap then toggles it.
        assertFalse(titleBar.isShown());
        tapWindow(0);
        assertTrue(titleBar.isShown());
        tapWindow(0);
        assertFalse(titleBar.isShown());
    }

    @Test
    public void fisheyeCorrectionGoesOnAndOffOnAFisheyeCamera() throws Exception {
        final List<PlayWindowController> selected = new ArrayList<>();
        // Inserting at index 0 keeps the latest announced controller at get(0).
        java.util.Observer selection = (o, arg) -> selected.add(0, (PlayWindowController) arg);
        ControlObservable.getInstance().addObserver(selection);
        try {
            VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Desk"));
            controller = Robolectric.buildActivity(VideoActivity.class).setup();
            // Lobby Desk is the fisheye camera; the wait also needs at least one controller
            // captured.
            VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE
                    && !selected.isEmpty());
            // the vertical toolbar's fisheye button
            controller.get().findViewById(R.id.fisheye_img).performClick();
            VideoTestSupport.await(() -> selected.get(0).getPlayModel().isFisheyeActive());
            // While correction is on, the window's fisheye gesture layer is visible.
            assertEquals(View.VISIBLE, window(0).findViewById(R.id.play_window_fisheye_gesture).getVisibility());
            controller.get().findViewById(R.id.fisheye_img).performClick();
            VideoTestSupport.await(() -> !selected.get(0).getPlayModel().isFisheyeActive());
        } finally {
            // Removed in finally so the singleton does not keep feeding this test's list.
            ControlObservable.getInstance().deleteObserver(selection);
        }
    }

    /** Parking Gate played in live view, with its window's message panel opened. */
    private android.widget.ListView messagesOfParkingGate() throws Exception {
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Parking Gate"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        // The left message button opens the panel, and its message list is returned.
        controller.get().findViewById(R.id.video_message_img_l).performClick();
        return controller.get().findViewById(R.id.message_list);
    }

    @Test
    public void aPlateReadByThePlayingCameraIsListedInTheWindowsMessages() throws Exception {
        View messages = messagesOfParkingGate();
        // The read arrives asynchronously as a row naming the camera and the plate.
        VideoTestSupport.await(() -> ScreenTestSupport.withText(messages, "Parking Gate recognizes AB1234") != null);
        // at the data's time of the read, in light text on the dark list
        TextView time = (TextView) ScreenTestSupport.withText(messages, "2026-01-05 11:31:00");
        assertTrue(time != null);
        // A luminance above 0.5 means the time text is light.
        assertTrue(Color.luminance(time.getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void theMessagesFilterKeepsTheChosenEventType() throws Exception {
        android.widget.ListView messages = messagesOfParkingGate();
        VideoTestSupport.await(() -> messages.getAdapter().getCount() == 1);
        controller.get().findViewById(R.id.filter).performClick();
        // The filter opens as a PopupWindow; the application shadow keeps the latest one shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.GridView types = popup.findViewById(R.id.event_grad_view);
        // the plate read is an ANPR event: a filter on face comparison events leaves nothing
        types.performItemClick(null, 3, 3);
        popup.findViewById(R.id.ok_txt).performClick();
        // After OK the list is filtered at once, leaving zero rows.
        assertEquals(0, messages.getAdapter().getCount());
    }

    @Test
    public void aTapInsideTheMessageSettingsBoxKeepsItOpen() throws Exception {
        messagesOfParkingGate();
        controller.get().findViewById(R.id.setting).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A click on the box's own layout must not count as a tap outside it.
        popup.getContentView().findViewById(R.id.setting_layout).performClick();
        // About a second of real time, with the main looper drained each pass, so any posted
        // dismiss would have run before the check.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(popup.isShowing());
    }

    @Test
    public void aWindowStartsWhileTheSerialTaskExecutorIsBusy() throws Exception {
        // another task on the shared serial executor, e.g. a window's start waiting on the network
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        // A task that holds the serial executor until the latch is released, so anything queued
        // behind it on that executor waits too.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        try {
            VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
            controller = Robolectric.buildActivity(VideoActivity.class).setup();
            // Passing means the window's start did not wait on the blocked executor.
            VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        } finally {
            // Releasing in finally frees the executor for later tests even when the wait fails.
            busy.countDown();
        }
    }

    @Test
    public void anOfflineCameraShowsItsErrorInItsWindow() throws Exception {
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Parking Roof"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        // Parking Roof does not stream: the refresh button shows and loading is gone.
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, window(0).findViewById(R.id.play_window_loading).getVisibility());
        TextView osd = window(0).findViewById(R.id.play_window_osd);
        // The OSD holds an error message rather than being empty.
        assertFalse(osd.getText().toString().isEmpty());
        // light text on the dark window
        assertTrue(Color.luminance(osd.getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void twoCamerasPlayInTwoWindows() throws Exception {
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"),
                VideoTestSupport.camera("Parking Gate"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> window(1) != null
                && window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE
                && window(1).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, window(1).findViewById(R.id.play_window_refresh).getVisibility());
        assertEquals(View.VISIBLE, window(1).getVisibility());
        // live view pages are 3x3 (the presenter's max mode) and hold one window per selected
        // camera, the first one selected
        WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
        assertEquals(WindowGroup.WINDOW_MODE.THREE, group.getDisplayedWindowMode());
        assertEquals(2, group.getWindowCount());
        assertTrue(group.isWindowShown(0));
        assertTrue(group.isWindowShown(1));
        assertEquals(1, group.getPageCount());
        assertEquals(0, group.getSelectedIndex());
    }

    @Test
    public void aSnapshotWritesAPictureAndShowsItInTheCaptureList() throws Exception {
        // Storage is reported mounted; the provider below gives every data source a 300 ms
        // duration and no preparation delay, so the shutter sound can be prepared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a snapshot needs 56 MB free; give the emulated card 400 MB
        // the shutter sound: Robolectric's MediaPlayer needs to be told what a data source holds
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE);
        final List<String> written = new ArrayList<>();
        Object subscriber = new Object() {
            // Priority 50 puts this handler ahead of default-priority subscribers of the same
            // event.
            @Subscribe(priority = 50)
            public void onMediaEvent(MediaEvent event) {
                written.add(event.getFilePath());
            }
        };
        EventBus.getDefault().register(subscriber);
        try {
            // CAPTURE takes a picture from the selected window, and the handler above receives its
            // saved path.
            PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.CAPTURE);
            VideoTestSupport.await(() -> !written.isEmpty());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        File picture = new File(written.get(0));
        assertTrue(picture.isFile());
        assertTrue(picture.length() > 0);
        // Once the picture is saved, the capture area below the windows becomes visible.
        VideoTestSupport.await(() -> controller.get().findViewById(R.id.video_delay_root).getVisibility() == View.VISIBLE);
    }
}
