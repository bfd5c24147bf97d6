/*
 * Checks that with a gesture pattern saved and PortalLoginManager logged in, taking an activity
 * through stop and back to resume starts GestureCheckActivity. PortalTestReset clears portal state
 * before the test, and teardown logs out through PortalLoginManager.
 */
package hik.business.hi.portal;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.settings.gesture.GestureCheckActivity;
import hik.business.hi.portal.storage.PortalPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With a gesture set and logged in, the app coming back from background asks for the gesture. */
@RunWith(RobolectricTestRunner.class)
public class GestureOnReturnTest {
    @Before
    public void setUp() throws Exception {
        PortalTestReset.reset();
    }

    @After
    public void tearDown() {
        PortalLoginManager.getInstance().logout();
    }

    @Test
    public void returningFromBackgroundShowsTheGestureCheck() {
        // Only the presence of a saved pattern matters here; nothing is drawn.
        PortalPreferences.getInstance().setGesturePwd("1478");
        assertTrue(PortalLoginManager.getInstance().login("127.0.0.1", 443, "admin", "Admin12345", "", false, true));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Clears the starts made while opening the activity, so the next started activity read
        // below comes from the return.
        shadowOf(controller.get().getApplication()).clearNextStartedActivities();

        // Pause and stop send the app to the background; restart, start and resume bring it back.
        controller.pause().stop();
        controller.restart().start().resume();

        Intent next = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals(GestureCheckActivity.class.getName(), next.getComponent().getClassName());
    }
}
