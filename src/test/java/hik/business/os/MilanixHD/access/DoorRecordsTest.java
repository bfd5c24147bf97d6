/*
 * Tests the door record tab, MessageListTabFragment, in an access project. opened() logs in with
 * the DOORS data plus two card swipes, one at door 201 (Front) and one at 204 (Hall), and
 * registers the tab's title bar in TabViewCache before adding the fragment. It subscribes all
 * doors and waits until the list holds both records. The tests check the order of the records, the
 * door filter and the settings popup in the title bar, and opening a door from a record.
 */
package hik.business.os.MilanixHD.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.milanix.sdk.domain.DODoor;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.access.messagelist.view.MessageListTabFragment;
import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;
import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixHD.video.view.MessageSettingPopup;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The door record tab of an access project, opened as the main screen opens its menu tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class DoorRecordsTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void opened() throws Exception {
        // SubscribeManager keeps messages in static lists across tests, so earlier ones are
        // dropped before logging in; left in place, they would change the list count awaited
        // below.
        AccessTestSupport.dropSubscriptions();
        // Both records are card swipes; the one at door 204 carries the later time.
        ResourceTestSupport.login(ResourceTestSupport.data("serverType", "3", "doors", AccessTestSupport.DOORS,
                "messages", "[{type:1,source:'201',card:'1001',time:'2026-01-05 08:01:00'},"
                        + "{type:1,source:'204',card:'1002',time:'2026-01-05 09:00:00'}]"));
        ProjectManager.getInstance().setProjectType(ProjectType.ACCESS);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // The menu's title bar, as MenuDelegate.getMenuTitle makes it for the door record tab.
        TabViewCache.getInstance().setTabView("os_hcm_DoorRecord",
                LayoutInflater.from(activity).inflate(R.layout.os_hchd_acces_log_tab_title, null));
        // The title bar is registered before the commit; the filter and settings buttons are later
        // looked up in it, not in the fragment's layout.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MessageListTabFragment()).commitNow();
        // An access project's resource tab subscribes all doors when it loads.
        SubscribeManager.getInstance().subscribeAllDoors();
        // The records only come in once the doors are subscribed, so the wait follows the
        // subscription.
        ResourceTestSupport.await(() -> list().getCount() == 2);
    }

    @After
    public void closed() {
        controller.pause().stop().destroy();
        ProjectManager.getInstance().setProjectType(ProjectType.MILANIX);
        AccessTestSupport.logout();
    }

    private ListView list() {
        return activity.findViewById(R.id.message_list);
    }

    private String door(int row) {
        // Each item is a SnapMessage whose source resource is the door, read as a CameraResource.
        return ((SnapMessage) list().getAdapter().getItem(row)).getCamera().getName();
    }

    @Test
    public void theCardSwipesAtTheDoorsAreListedNewestFirst() {
        // Newest first: Hall's later swipe on top, then Front.
        assertEquals("Hall", door(0));
        assertEquals("Front", door(1));
    }

    @Test
    public void theRecordsAreFilteredByDoor() {
        TabViewCache.getInstance().getTabView("os_hcm_DoorRecord").findViewById(R.id.alarm_fragment_filter_button).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View popup = filter.getContentView();
        // The popup's content is given time to fill before a name in it is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ResourceTestSupport.tap(popup, "Front");
        popup.findViewById(R.id.video_msg_filter_resource_ok_button).performClick();
        // After tapping Front and confirming, only Hall's record remains, so the tap takes Front
        // out of the filter.
        assertEquals(1, list().getCount());
        assertEquals("Hall", door(0));
    }

    @Test
    public void theSettingsButtonOpensTheMessageSettings() {
        TabViewCache.getInstance().getTabView("os_hcm_DoorRecord").findViewById(R.id.alarm_fragment_event_trigger_button).performClick();
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The settings button shows a MessageSettingPopup, and it must be open at once.
        assertTrue(settings instanceof MessageSettingPopup && settings.isShowing());
    }

    @Test
    public void aDoorIsOpenedFromItsRecord() throws Exception {
        // Builds row 1, Front's record, straight from the adapter without a recycled view; its
        // lock image opens the door panel in the activity.
        View row = list().getAdapter().getView(1, null, list());
        row.findViewById(R.id.lock_img).performClick();
        View panel = activity.findViewById(R.id.video_door_root);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.door_unlock).performClick();
        DODoor front = (DODoor) AccessTestSupport.door("Front");
        // Unlocking is confirmed when the platform reports Front's lock status, index 1, as 1.
        ResourceTestSupport.await(() -> front.getDoorStatus(1) == 1);
    }
}
