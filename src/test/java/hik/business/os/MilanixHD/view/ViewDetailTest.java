/*
 * Checks ViewDetailActivity for the two view types, 0 and 1, using the view type placed in
 * ComponentHub before the activity is built. A tap on a view starts VideoActivity, and the cameras
 * to play are read back from ComponentHub's "play_param" entry. setUp logs in before each test and
 * tearDown logs out after it, so every activity starts with a fresh session.
 */
package hik.business.os.MilanixHD.view;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;
import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.view.view.ViewDetailActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A view list's detail, opened as the views tab opens it, and a view played in live view. */
@RunWith(RobolectricTestRunner.class)
public class ViewDetailTest {

    @Before
    public void setUp() throws Exception {
        ResourceTestSupport.login(null);
    }

    @After
    public void tearDown() {
        ResourceTestSupport.logoutOfPlatform();
    }

    private static ViewDetailActivity open(int viewType) {
        // The type must be in ComponentHub before setup runs the activity's creation. In these
        // tests 0 yields the public list and 1 the private list.
        ComponentHub.getInstance().put("viewType", viewType);
        return Robolectric.buildActivity(ViewDetailActivity.class).setup().get();
    }

    @Test
    public void publicViewPlaysItsCameras() throws Exception {
        final ViewDetailActivity activity = open(0);
        final View root = activity.getRootView();
        await(() -> withText(root, "Entrances") != null);
        assertNotNull(withText(root, "Public View"));
        // My Lobby belongs to the private list, so it must be absent here.
        assertNull(withText(root, "My Lobby"));

        tap(root, "Entrances");
        // Polls until the tap has queued an activity start. peek leaves the intent in place for
        // getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // The play data comes from ComponentHub, not the intent. The names are joined through the
        // list's toString, in the view's camera order.
        PlayData.LiveViewData data = (PlayData.LiveViewData) ComponentHub.getInstance().get("play_param");
        List<String> names = new ArrayList<>();
        for (CameraResource camera : data.getResources()) {
            names.add(camera.getName());
        }
        assertEquals("[Lobby Entrance, Parking Gate]", names.toString());
    }

    @Test
    public void privateViewsAreTheUsersOwn() throws Exception {
        final View root = open(1).getRootView();
        await(() -> withText(root, "My Lobby") != null);
        assertNotNull(withText(root, "Private View"));
        // The mirror of the public test: Entrances, a public view, must not be listed.
        assertNull(withText(root, "Entrances"));
    }
}
