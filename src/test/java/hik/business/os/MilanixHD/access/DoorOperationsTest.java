/*
 * Drives the door grid in the resource tab of an access project, against the doors in
 * AccessTestSupport.DOORS. opened() logs in, switches the project type to ACCESS and registers the
 * tab's title view in TabViewCache before adding LogicalResourceTabFragment. It then taps Area and
 * Lobby and waits for the last door to be listed; closed() undoes these steps and also resets
 * RxJava's scheduler hooks. The operation tests tap a control in a grid item, wait until the
 * platform reports the door's status, then pull the grid down and wait for the text it shows.
 */
package hik.business.os.MilanixHD.access;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milanix.sdk.domain.DODoor;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.logicalresource.LogicalResourceTabFragment;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The door grid of an access project's resource tab, the doors of the area Lobby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class DoorOperationsTest {
    /**
     * Takes the place of the computation scheduler only in the toolbar test; its time moves only
     * through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<AppCompatActivity> controller;
    private View root;

    @Before
    public void opened() throws Exception {
        AccessTestSupport.login(null);
        // Set before the fragment is added; closed() restores MILANIX so that later tests see the
        // default type.
        ProjectManager.getInstance().setProjectType(ProjectType.ACCESS);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        View title = LayoutInflater.from(controller.get()).inflate(R.layout.os_hchd_access_logicalres_tab_title, null);
        // The fragment fills this title view, which is why "Head Office" is awaited in it, so it
        // is registered before the commit.
        TabViewCache.getInstance().setTabView("os_hcm_HDMenu_LogicalResource", title);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LogicalResourceTabFragment()).commitNow();
        root = controller.get().getWindow().getDecorView();
        await(() -> withText(title, "Head Office") != null);
        tap(root, "Area");
        await(() -> withText(root, "Lobby") != null);
        tap(root, "Lobby");
        // The first page can take longer than await's 3 s in a cold test JVM.
        for (int i = 0; withText(root, "Car Park") == null; i++) {
            assertTrue("no doors listed", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void closed() {
        // Tears the activity down first, then the scheduler hook, the project type and the
        // session, each undoing a step of opened() or a test.
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
        ProjectManager.getInstance().setProjectType(ProjectType.MILANIX);
        AccessTestSupport.logout();
    }

    /** The grid pulled down, as a person reloads it: the doors read anew from the platform. */
    private void reload(String name, String status) throws Exception {
        ((XRecyclerView) root.findViewById(R.id.logical_resource_list)).refresh();
        // Doors and barriers show their status in different text views, so both ids are tried and
        // the first one visible is read.
        await(() -> status.equals(shown(name, R.id.logical_resource_door_status_text, R.id.logical_resource_door_barrier_status_text)));
    }

    /** The grid item showing the door's name. */
    private View row(String name) {
        // Climbs from the visible name text up to the direct child of the RecyclerView, which is
        // the whole grid item.
        View view = withText(root, name);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Returns the text of the first of the ids that is shown in the item, or "(hidden)" if none
     * is, as with Gate's open control.
     */
    private String shown(String name, int... ids) {
        for (int id : ids) {
            View view = row(name).findViewById(id);
            if (view != null && view.isShown()) {
                return ((TextView) view).getText().toString();
            }
        }
        return "(hidden)";
    }

    private void tapIn(String name, int id) {
        // Idling after the click runs the work the click queued on the main looper.
        row(name).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the platform reports the door's [magnet, lock, policy]. */
    private void reported(String name, int... status) throws Exception {
        // Looked up once; await reads the same door object's status on each round.
        DODoor door = (DODoor) AccessTestSupport.door(name);
        // Only the first three statuses, [magnet, lock, policy], are compared; policy-out is
        // ignored.
        await(() -> Arrays.equals(status, new int[] {door.getDoorStatus(0), door.getDoorStatus(1), door.getDoorStatus(2)}));
    }

    @Test
    public void theGridShowsDoorsAndBarriersWithTheirStatus() {
        // Front's [0,0,4,4] reads "Closed" and Hall's [1,1,4,4] "Open"; Back is offline, Car Park
        // (device type 1) uses the barrier text, and Gate (device type 2) gets the no-permission
        // text and no open control.
        assertEquals("Closed", shown("Front", R.id.logical_resource_door_status_text));
        assertEquals("Open", shown("Hall", R.id.logical_resource_door_status_text));
        assertEquals("Offline", shown("Back", R.id.logical_resource_door_status_text));
        assertEquals("Closed,Locked", shown("Car Park", R.id.logical_resource_door_barrier_status_text));
        assertEquals("Unable to get door information.", shown("Gate", R.id.logical_resource_no_permission_txt));
        assertEquals("(hidden)", shown("Gate", R.id.logical_resource_enter_tool_open_text));
    }

    @Test
    public void aDoorIsOpenedClosedAndKeptOpenOrClosed() throws Exception {
        // The spinner shows while the command is on its way (the platform's report may end it at once).
        row("Front").findViewById(R.id.logical_resource_enter_open_text).performClick();
        // Checked before idling, because once the main looper runs, the platform's report may
        // already have hidden the spinner.
        assertEquals(View.VISIBLE, row("Front").findViewById(R.id.door_status_loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The same magnet and lock values as Hall's, with policy 4, normal.
        reported("Front", 1, 1, 4);
        reload("Front", "Open");

        tapIn("Front", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        // Choosing keep-closed also hides the toolbar; the platform then reports policy 3, remain
        // closed.
        tapIn("Front", R.id.logical_resource_enter_door_keep_closed_image);
        assertEquals(View.GONE, row("Front").findViewById(R.id.logical_resource_door_operiation_layout).getVisibility());
        reported("Front", 0, 0, 3);
        reload("Front", "Closed");

        tapIn("Front", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        // Reopened, the toolbar marks the current policy, keep-closed.
        assertTrue(row("Front").findViewById(R.id.logical_resource_enter_door_keep_closed_image).isSelected());
        tapIn("Front", R.id.logical_resource_enter_door_remain_unlocked_image);
        // Remain-unlocked leads to policy 2, remain open, with magnet and lock as when opened.
        reported("Front", 1, 1, 2);
        reload("Front", "Open");

        // Two taps on the toolbar button bring the door back to policy 4, normal, and closed.
        tapIn("Front", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        tapIn("Front", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        reported("Front", 0, 0, 4);
        reload("Front", "Closed");
    }

    @Test
    public void theOpenedToolbarIsHiddenAgainAfterThreeSeconds() {
        // Routes the computation scheduler to the test clock; closed() resets the hook.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        tapIn("Front", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        View tools = row("Front").findViewById(R.id.logical_resource_door_operiation_layout);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // At 2900 ms the toolbar still shows; the next 100 ms reach 3000 ms, which hides it and
        // brings back the open layout.
        clock.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tools.getVisibility());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.VISIBLE, row("Front").findViewById(R.id.logical_resource_door_open_layout).getVisibility());
    }

    @Test
    public void anOperationThePlatformRefusesShowsItsMessage() throws Exception {
        // Back is listed with online:false, so the platform refuses the command.
        tapIn("Back", R.id.logical_resource_enter_open_text);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the offline message followed by the error's source and code in brackets.
        assertEquals(root.getContext().getString(R.string.os_hcm_DeviceOffline) + " (SDK,3)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBarrierIsRaisedAndLowered() throws Exception {
        // Raising the barrier is reported as [1,1,4] and shown "Open,Unlocked"; two taps on the
        // lock layout lower it again to [0,0,4], "Closed,Locked".
        tapIn("Car Park", R.id.logical_resource_enter_tool_open_text);
        reported("Car Park", 1, 1, 4);
        reload("Car Park", "Open,Unlocked");
        tapIn("Car Park", R.id.logical_resource_enter_barierr_expand_door_lock_layout);
        tapIn("Car Park", R.id.logical_resource_enter_barierr_expand_door_lock_layout);
        reported("Car Park", 0, 0, 4);
        reload("Car Park", "Closed,Locked");
    }
}
