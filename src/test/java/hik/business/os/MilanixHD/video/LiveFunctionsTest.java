/*
 * Exercises functions of a playing live-view window in VideoActivity, with the video surface and
 * shutter player shadowed. Setup logs in and subscribes to ControlObservable to capture the
 * selected PlayWindowController. It also reports external storage mounted with free blocks,
 * selects Lobby Entrance, and waits until the window stops loading and a controller was captured.
 * Tests then call that controller or notify PlayFunctionObservable, and check the play model, the
 * platform's camera record, or files named in MediaEvent posts. The observer is removed before the
 * screen is closed.
 */
package hik.business.os.MilanixHD.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.param.MediaEvent;
import hik.business.os.MilanixHD.video.control.PlayWindowController;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.WALKIE_STATUS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Presets, local recording, two-way audio and stream type on a playing live view window. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVideoSurfaceView.class, ShadowShutterMediaPlayer.class})
public class LiveFunctionsTest {
    private ActivityController<VideoActivity> controller;
    // The controller ControlObservable announced last; null until a window is selected.
    private PlayWindowController selected;
    // Each notification overwrites the field, so it holds whichever controller was announced last.
    private final Observer selection = (o, arg) -> selected = (PlayWindowController) arg;

    @Before
    public void loggedIn() throws Exception {
        VideoTestSupport.login();
        // Subscribed before the activity is built so the first selection is not missed.
        ControlObservable.getInstance().addObserver(selection);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage must report space before recording; these are the same figures the snapshot test
        // in LiveViewTest describes as 400 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        // Both conditions must hold before any test touches selected: the window has left its
        // loading state and a controller was captured.
        VideoTestSupport.await(() -> {
            WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
            return group.getChildAt(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE
                    && selected != null;
        });
    }

    @After
    public void closed() {
        // The observable is a singleton, so a leftover observer would keep updating this test
        // object after it ends.
        ControlObservable.getInstance().deleteObserver(selection);
        VideoTestSupport.close(controller);
    }

    // Finds Lobby Entrance in Platform.get()'s camera data so preset calls can be checked at the
    // source; throws AssertionError if no camera has that name.
    private static Platform.Res lobby() {
        for (Platform.Res res : Platform.get().data.cameras) {
            if ("Lobby Entrance".equals(res.name)) {
                return res;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void aPresetIsSetAndCalledOnThePtzCamera() throws Exception {
        PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PTZ);
        VideoTestSupport.await(() -> true);
        // Set stores preset 7 in the camera's list, invoke makes 1 the current preset, and delete
        // removes 7 again.
        selected.setPreset(PTZ.PRESET.PTZ_PRESET_SET, 7);
        assertTrue(lobby().presets.contains(7));
        selected.setPreset(PTZ.PRESET.PTZ_PRESET_INVOKE, 1);
        assertEquals(1, lobby().preset);
        selected.setPreset(PTZ.PRESET.PTZ_PRESET_DELETE, 7);
        assertFalse(lobby().presets.contains(7));
    }

    @Test
    public void recordingStartedAndStoppedWritesAFile() throws Exception {
        final List<String> written = new ArrayList<>();
        // EventBus finds the handler through @Subscribe on this anonymous object; each MediaEvent
        // adds its file path.
        Object subscriber = new Object() {
            @Subscribe
            public void onMediaEvent(MediaEvent event) {
                written.add(event.getFilePath());
            }
        };
        EventBus.getDefault().register(subscriber);
        try {
            // RECORD toggles: the first notify starts recording, and the second, after recording
            // is seen on, stops it and posts the file's path.
            PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.RECORD);
            VideoTestSupport.await(() -> selected.getPlayModel().isRecording());
            PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.RECORD);
            VideoTestSupport.await(() -> !written.isEmpty());
        } finally {
            // Unregistering in finally keeps the subscriber off the default bus even when a wait
            // fails.
            EventBus.getDefault().unregister(subscriber);
        }
        assertFalse(selected.getPlayModel().isRecording());
        File file = new File(written.get(0));
        assertTrue(file.isFile());
        assertTrue(file.length() > 0);
    }

    @Test
    public void twoWayAudioGoesOnAndOff() throws Exception {
        // the person allows what the app's manifest asks for
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so starting talk is not held up by a
        // permission check.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        selected.startTalk();
        VideoTestSupport.await(() -> selected.getPlayModel().getWalkieState() == WALKIE_STATUS.SUCCESS);
        selected.stopTalk();
        // After stopping, the state must have left both SUCCESS and STARTING; any other state
        // counts as off.
        VideoTestSupport.await(() -> selected.getPlayModel().getWalkieState() != WALKIE_STATUS.SUCCESS
                && selected.getPlayModel().getWalkieState() != WALKIE_STATUS.STARTING);
    }

    @Test
    public void theStreamTypeIsSwitched() throws Exception {
        STREAM_TYPE before = selected.getPlayModel().getStreamType();
        // Chooses the other stream: main becomes sub, and any other value becomes main.
        STREAM_TYPE other = before == STREAM_TYPE.STREAM_MAIN ? STREAM_TYPE.STREAM_SUB : STREAM_TYPE.STREAM_MAIN;
        selected.setStreamType(other);
        VideoTestSupport.await(() -> selected.getPlayModel().getStreamType() == other);
    }

    // Builds a finger touch with one pointer per point, ids equal to indices, pressure and size of
    // 1, and down and event times of 0.
    private static MotionEvent touch(int action, float[][] points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(0, 0, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchZoomsThePictureElectronically() throws Exception {
        // a playing window takes zoom gestures
        assertTrue(selected.getPlayModel().isEnlargeOn());
        WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
        View gesture = group.getChildAt(0).findViewById(R.id.play_window_gesture);
        gesture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[][]{{40, 40}}));
        // Pointer index 1 shifted into the action marks a second finger going down at 60,60 while
        // the first stays at 40,40.
        gesture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[][]{{40, 40}, {60, 60}}));
        // The fingers move from about 28 px apart to about 85 px apart, a threefold spread, which
        // the play model must register as zoomed.
        gesture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[][]{{20, 20}, {80, 80}}));
        assertTrue(selected.getPlayModel().isZoomed());
    }
}
