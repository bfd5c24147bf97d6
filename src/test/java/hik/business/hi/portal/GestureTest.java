/*
 * Exercises the gesture screens by clicking dot views one by one, then the confirm button, and
 * reading the tip text that results. GestureSetActivity is checked for a too-short pattern, a
 * second drawing that does not match, and a pattern saved after two matching drawings.
 * GestureCheckActivity is checked for a wrong then right pattern with its callback, and for
 * clearing the saved pattern and going to login after MAX_ATTEMPTS wrong tries. PortalTestReset
 * runs before each test.
 */
package hik.business.hi.portal;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.hi.portal.settings.gesture.GestureCheckActivity;
import hik.business.hi.portal.settings.gesture.GestureSetActivity;
import hik.business.hi.portal.storage.PortalPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    @Before
    public void setUp() throws Exception {
        PortalTestReset.reset();
    }

    /**
     * Each character names a dot: its view id is looked up by name as hi_portal_gesture_dot_ plus
     * that character, so a pattern may only use characters that have such a view.
     */
    private String draw(Activity activity, String dots) {
        for (char dot : dots.toCharArray()) {
            int id = activity.getResources().getIdentifier("hi_portal_gesture_dot_" + dot, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.hi_portal_gesture_confirm).performClick();
        return ((TextView) activity.findViewById(R.id.hi_portal_gesture_tip)).getText().toString();
    }

    @Test
    public void aPatternDrawnTwiceIsSaved() {
        GestureSetActivity activity = Robolectric.buildActivity(GestureSetActivity.class).setup().get();

        // Three dots are refused; four are accepted and the screen asks for the same pattern
        // again.
        assertEquals("Connect at least 4 dots.", draw(activity, "123"));
        assertEquals("Draw the pattern again.", draw(activity, "1235"));
        // A different second drawing starts over and nothing is saved.
        assertEquals("The patterns do not match. Draw a new pattern.", draw(activity, "1236"));
        assertEquals("", PortalPreferences.getInstance().getGesturePwd());
        // After the mismatch both drawings are needed again before the pattern is saved.
        draw(activity, "1235");
        draw(activity, "1235");

        assertEquals("1235", PortalPreferences.getInstance().getGesturePwd());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCheckPassesOnlyOnTheSavedPattern() {
        PortalPreferences.getInstance().setGesturePwd("1478");
        // A one-element array so the anonymous callback can set a flag the test then reads.
        final boolean[] verified = {false};
        GestureCheckActivity.setCheckCallback(new GestureCheckActivity.GestureCheckCallback() {
            @Override
            public void onVerified() {
                verified[0] = true;
            }
        });
        GestureCheckActivity activity = Robolectric.buildActivity(GestureCheckActivity.class).setup().get();

        // One wrong try leaves 4 attempts.
        assertEquals("Wrong pattern. 4 attempts left.", draw(activity, "1234"));
        assertFalse(verified[0]);
        draw(activity, "1478");

        assertTrue(verified[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiveWrongPatternsClearTheGestureAndGoToLogin() {
        PortalPreferences.getInstance().setGesturePwd("1478");
        GestureCheckActivity activity = Robolectric.buildActivity(GestureCheckActivity.class).setup().get();

        // Drawing a wrong pattern MAX_ATTEMPTS times uses up every attempt.
        for (int i = 0; i < GestureCheckActivity.MAX_ATTEMPTS; i++) {
            draw(activity, "1234");
        }

        assertEquals("", PortalPreferences.getInstance().getGesturePwd());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
