/*
 * Exercises PTZ control and the play-function checker. The tests cover PtzStatus flags on their
 * own, a DirectionPtzControl with a pad that records directions on a live window, the on-screen
 * pad driven by touch, and a checker's answers for a camera without PTZ. loggedIn() logs in and
 * registers the selection observer, open() selects a camera for live view, builds the activity and
 * waits for the first window to load and a window to be selected, and closed() removes the
 * observer. Commands are checked through the ptz string that the platform's camera record holds.
 */
package hik.business.os.MilanixHD.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.callback.DirectionContract;
import hik.business.os.MilanixHD.video.control.DirectionPtzControl;
import hik.business.os.MilanixHD.video.control.PlayControlChecker;
import hik.business.os.MilanixHD.video.control.PlayWindowController;
import hik.business.os.MilanixHD.video.control.PtzStatus;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.common.os.hikcentral.widget.DirectionView;

import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** PTZ from the direction pad, and which play functions a window offers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVideoSurfaceView.class, ShadowShutterMediaPlayer.class})
public class PtzAndCheckerTest {
    private ActivityController<VideoActivity> controller;
    private PlayWindowController selected;
    // Casts every control notification argument to PlayWindowController.
    private final Observer selection = (o, arg) -> selected = (PlayWindowController) arg;

    @Before
    public void loggedIn() throws Exception {
        VideoTestSupport.login();
        ControlObservable.getInstance().addObserver(selection);
    }

    @After
    public void closed() {
        ControlObservable.getInstance().deleteObserver(selection);
        // controller stays null in the test that never calls open().
        VideoTestSupport.close(controller);
    }

    private void open(String camera) throws Exception {
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera(camera));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        // Both a loaded first window and a selected window are needed before any test uses
        // selected.
        VideoTestSupport.await(() -> {
            WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
            View window = group.getChildAt(0);
            return window.findViewById(R.id.play_window_loading).getVisibility() == View.GONE
                    && selected != null;
        });
    }

    // Exact-name linear search; an unknown name fails the test with an AssertionError carrying
    // that name.
    private static Platform.Res platformCamera(String name) {
        for (Platform.Res res : Platform.get().data.cameras) {
            if (name.equals(res.name)) {
                return res;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void ptzStatusStartsOffAndThreeDZoomBlocksGestures() {
        // A new status has all three flags off.
        PtzStatus status = new PtzStatus();
        assertFalse(status.isAutoPan());
        assertFalse(status.isZoom3D());
        assertFalse(status.isGestureBlocked());
        status.setZoom3D(true);
        status.setAutoPan(true);
        // Turning zoom 3D on blocks gestures, and auto-pan can be on at the same time.
        assertTrue(status.isGestureBlocked());
        assertTrue(status.isAutoPan());
    }

    @Test
    public void theDirectionPadMovesAPtzCameraAndStopsAutoPan() throws Exception {
        open("Lobby Entrance");
        final DirectionView.Direction[] shown = new DirectionView.Direction[1];
        // Records only the last direction set in a one-element array; the other callbacks do
        // nothing.
        DirectionContract.PtzDirectView pad = new DirectionContract.PtzDirectView() {
            @Override
            public void setPanelVisible(boolean visible) {
            }

            @Override
            public void setDirection(DirectionView.Direction direction) {
                shown[0] = direction;
            }

            @Override
            public void setPresenter(DirectionContract.PtzDirectPresenter presenter) {
            }
        };
        DirectionPtzControl ptz = new DirectionPtzControl(pad);
        try {
            // Announces the selected window again now that the DirectionPtzControl exists.
            ControlObservable.getInstance().notifyControl(selected);
            assertTrue(new PlayControlChecker(selected).isFunctionEnabled(PlayFunction.PTZ));
            // the user taps PTZ on the tool bar
            PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.PTZ);
            VideoTestSupport.await(() -> true);
            // Auto-pan is turned on so the move can be seen to turn it off.
            selected.getPlayModel().getPtzStatus().setAutoPan(true);

            ptz.onDirectionChanged(DirectionView.Direction.LEFT);

            assertFalse(selected.getPlayModel().getPtzStatus().isAutoPan());
            assertFalse(selected.getPlayModel().getPtzStatus().isZoom3D());
            assertEquals(DirectionView.Direction.LEFT, selected.getPlayModel().getDirection());
            // the app sends speed 4 and the move (PTZ_MOVE_LEFT is 3)
            assertEquals("Move 4 3", platformCamera("Lobby Entrance").ptz);

            // STOP sends the same speed with move 0.
            ptz.onDirectionChanged(DirectionView.Direction.STOP);
            assertEquals("Move 4 0", platformCamera("Lobby Entrance").ptz);
        } finally {
            // Released in finally so a failed assertion still releases it.
            ptz.release();
        }
    }

    @Test
    public void theScreensDirectionPadShowsInPtzModeAndMovesTheCamera() throws Exception {
        open("Lobby Entrance");
        View pad = controller.get().findViewById(R.id.video_ptz_direct_root);
        controller.get().findViewById(R.id.ptz_img).performClick();
        VideoTestSupport.await(() -> true);
        assertTrue(pad.isShown());
        // a finger down at the pad's left edge
        View circle = controller.get().findViewById(R.id.video_ptz_direct_circle);
        // A down at x = 1 and mid-height, with no up sent.
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, circle.getHeight() / 2f, 0));
        assertEquals("Move 4 3", platformCamera("Lobby Entrance").ptz);
        controller.get().findViewById(R.id.ptz_close).performClick();
        assertFalse(pad.isShown());
    }

    @Test
    public void aPlayingWindowOffersCaptureAndRecordButPtzOnlyForPtzCameras() throws Exception {
        // This camera has no PTZ, unlike Lobby Entrance.
        open("Lobby Desk");
        PlayControlChecker checker = new PlayControlChecker(selected);
        assertNotNull(selected.getPlayModel().getCamera());
        assertTrue(checker.isFunctionEnabled(PlayFunction.CAPTURE));
        assertTrue(checker.isFunctionEnabled(PlayFunction.RECORD));
        assertTrue(checker.isFunctionEnabled(PlayFunction.ENLARGE));
        assertFalse(checker.isFunctionEnabled(PlayFunction.PTZ));
        assertFalse(checker.isFunctionEnabled(PlayFunction.CAR_CHECK_SWITCH));
        // A null function is answered false rather than throwing.
        assertFalse(checker.isFunctionEnabled(null));
    }
}
