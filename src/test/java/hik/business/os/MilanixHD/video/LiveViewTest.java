package hik.business.os.MilanixHD.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Live view opened as the resource list opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    private ActivityController<VideoActivity> controller;

    @Before
    public void loggedIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        VideoTestSupport.login();
    }

    @After
    public void closed() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        VideoTestSupport.logout();
    }

    private View window(int index) {
        WindowGroup group = controller.get().findViewById(R.id.video_media_windowgroup);
        return group.getChildAt(index);
    }

    @Test
    public void aCameraOpenedFromTheListPlaysInItsWindow() throws Exception {
        VideoTestSupport.selectForLiveView(VideoTestSupport.camera("Lobby Entrance"));
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        for (int i = 0; i < 350; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("DBG count=" + ((WindowGroup) controller.get().findViewById(R.id.video_media_windowgroup)).getChildCount()
            + " loading=" + window(0).findViewById(R.id.play_window_loading).getVisibility()
            + " refresh=" + window(0).findViewById(R.id.play_window_refresh).getVisibility()
            + " osd=" + ((TextView) window(0).findViewById(R.id.play_window_osd)).getText());
        VideoTestSupport.await(() -> window(0).findViewById(R.id.play_window_loading).getVisibility() == View.GONE
                && window(0).findViewById(R.id.play_window_refresh).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, window(0).getVisibility());
        assertEquals("", ((TextView) window(0).findViewById(R.id.play_window_osd)).getText().toString());
    }
}
