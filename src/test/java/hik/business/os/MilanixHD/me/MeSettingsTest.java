/*
 * Robolectric tests that the Me page's setting rows show each choice at once, store it in
 * PreferenceStore or LocalConfigImpl, notify the observers that act on it, and still show it on a
 * newly opened main screen. Each test logs in and opens the Me tab through MeTestSupport;
 * openMePage resets the platform's data but not the stored preferences, which is what lets the
 * reopened screen show the earlier choices. tearDown closes the screens and releases the session
 * so no screen keeps observing later tests' state.
 */
package hik.business.os.MilanixHD.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hik.business.hi.portal.main.MainActivity;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.thumbnail.ThumbnailStateHolder;
import hik.business.os.MilanixHD.video.VideoManager;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static hik.business.os.MilanixHD.me.MeTestSupport.click;
import static hik.business.os.MilanixHD.me.MeTestSupport.rightText;
import static hik.business.os.MilanixHD.me.MeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    @After
    public void tearDown() {
        MeTestSupport.closeAll();
        ServerSession.getInstance().release();
    }

    /**
     * A 600 by 600 layout gives the list holders for its first rows; the click idles the looper so
     * the choice is applied before returning.
     */
    private static void pick(MainActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void networkStreamAndTimeZoneChoicesAreShownAndKeptAcrossRestarts() throws Exception {
        MainActivity activity = MeTestSupport.openMePage();
        View network = row(activity, "Network Connection");
        // Shows the value before any choice; the proxy choice below updates this row without
        // reopening the page.
        assertEquals("Automatic Judgment", rightText(network));
        click(network);
        click(activity.findViewById(R.id.network_connection_proxy_mode_layout));
        assertEquals("Proxy Mode", rightText(network));

        // Collects each VideoManager notification; the observer is attached only around the stream
        // change, so the count is that change's alone.
        final List<Object> resets = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                resets.add(o);
            }
        };
        VideoManager.getInstance().addObserver(observer);
        View stream = row(activity, "Stream Type");
        assertEquals("Main Stream", rightText(stream));
        click(stream);
        // Position 1 of the stream list is Sub Stream, stored as mode 1.
        pick(activity, R.id.stream_mode_container, 1);
        VideoManager.getInstance().deleteObserver(observer);
        assertEquals("Sub Stream", rightText(stream));
        assertEquals(1, LocalConfigImpl.getInstance().getStreamMode());
        // A single notification per stream change.
        assertEquals(1, resets.size());

        View timeZone = row(activity, "Time Zone");
        assertEquals("Client Time", rightText(timeZone));
        click(timeZone);
        // Position 0 of the condition list is Device Time, yet it is stored as 1, not as the
        // position.
        pick(activity, R.id.condition_list, 0);
        assertEquals("Device Time", rightText(timeZone));
        assertEquals(1, PreferenceStore.getInstance().getTimeZones());
        // The access mode is saved when its page closes: here when the time zone page replaced it.
        assertEquals(2, PreferenceStore.getInstance().getNetConnectType());

        // A second login and a new main screen; the rows must read the stored values back.
        MainActivity again = MeTestSupport.openMePage();
        assertEquals("Proxy Mode", rightText(row(again, "Network Connection")));
        assertEquals("Sub Stream", rightText(row(again, "Stream Type")));
        assertEquals("Device Time", rightText(row(again, "Time Zone")));
    }

    @Test
    public void switchesAreKeptAndTakeEffect() throws Exception {
        MainActivity activity = MeTestSupport.openMePage();
        // Keeps each argument ThumbnailStateHolder sends, so the first one shows the state the
        // switch passed on.
        final List<Object> thumbnailStates = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                thumbnailStates.add(arg);
            }
        };
        ThumbnailStateHolder.getInstance().addObserver(observer);
        CompoundButton thumbnails = row(activity, "Active Thumbnail").findViewById(R.id.points_switch);
        // Thumbnails start switched on.
        assertTrue(thumbnails.isChecked());
        click(thumbnails);
        ThumbnailStateHolder.getInstance().deleteObserver(observer);
        assertEquals(false, thumbnailStates.get(0));
        assertFalse(PreferenceStore.getInstance().isActivityThumbnail());

        CompoundButton render = row(activity, "Render Setting").findViewById(R.id.points_switch);
        click(render);
        assertTrue(PreferenceStore.getInstance().isRenderPrivateDataOpening());
        // The render switch writes the preference and also sets the shared FeatureSwitches flag.
        assertTrue(FeatureSwitches.getInstance().isRenderPrivateData());

        CompoundButton offset = row(activity, "Time Offset").findViewById(R.id.points_switch);
        click(offset);
        assertTrue(PreferenceStore.getInstance().isTimeoffsetOpening());

        // The reopened screen's switches must come from the stored preferences.
        MainActivity again = MeTestSupport.openMePage();
        assertFalse(((CompoundButton) row(again, "Active Thumbnail").findViewById(R.id.points_switch)).isChecked());
        assertTrue(((CompoundButton) row(again, "Render Setting").findViewById(R.id.points_switch)).isChecked());
        assertTrue(((CompoundButton) row(again, "Time Offset").findViewById(R.id.points_switch)).isChecked());
    }
}
