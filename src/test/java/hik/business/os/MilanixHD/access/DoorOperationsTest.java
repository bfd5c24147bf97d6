package hik.business.os.MilanixHD.access;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.milanix.sdk.domain.DODoor;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.access.adapter.AccessResourceAdapter;
import hik.business.os.MilanixHD.access.door.DoorOperatePresenter;
import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;
import hik.business.os.MilanixHD.map.contract.DoorOperateContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The access door grid as the resource tab of an access project joins it: the adapter in a
 * three-column list, a door presenter, and each side's tap sent to the presenter for that door.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class DoorOperationsTest {
    private final TestScheduler clock = new TestScheduler();
    private XRecyclerView list;
    private AccessResourceAdapter adapter;

    /** The tab's part as the door presenter's view: a refused operation ends the row's wait. */
    private class Tab extends BaseView implements DoorOperateContract.IView {
        Tab(View root) {
            super(root);
        }

        public void setControl(DoorOperateContract.IControl control) {
        }

        public void showOrHideDoorOutView(boolean show) {
        }

        public void showOrHideDoorInView(boolean show) {
        }

        public void LoadFailedFinish(CameraResource resource) {
            adapter.resetItem(resource);
        }

        protected void initView() {
        }

        protected void initData() {
        }

        protected void initListener() {
        }
    }

    @Before
    public void opened() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AccessTestSupport.login(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.setContentView(list);
        adapter = new AccessResourceAdapter(activity);
        list.setAdapter(adapter);
        DoorOperatePresenter presenter = new DoorOperatePresenter(new Tab(list));
        adapter.setListener(new AccessResourceAdapter.OnItemClickListener() {
            private void operate(int side, CameraResource door, DOOR_OPERATION operation) {
                presenter.setDoor(door);
                if (side == 0) {
                    presenter.operateDoorIn(operation);
                } else {
                    presenter.operateDoorOut(operation);
                }
            }

            public void onOpenClick(int side, CameraResource door) {
                operate(side, door, DOOR_OPERATION.OPEN);
            }

            public void onCloseClick(int side, CameraResource door) {
                operate(side, door, DOOR_OPERATION.CLOSE);
            }

            public void onRemainOpenClick(int side, CameraResource door) {
                operate(side, door, DOOR_OPERATION.KEEP_OPEN);
            }

            public void onRemainClosedClick(int side, CameraResource door) {
                operate(side, door, DOOR_OPERATION.KEEP_CLOSED);
            }

            public void onMapClick(CameraResource door) {
            }
        });
        reload();
    }

    @After
    public void closed() {
        RxJavaPlugins.reset();
        ResourceTestSupport.logout();
    }

    /** The list loaded again, as a pull on the tab does: waits dropped, the doors read anew. */
    private void reload() {
        adapter.clearTimers();
        adapter.setItems(AccessTestSupport.doors());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ResourceTestSupport.withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String shown(String name, int id) {
        View view = row(name).findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : "(hidden)";
    }

    private void tap(String name, int id) {
        row(name).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the platform reports the door's [magnet, lock, policy]. */
    private void reported(String name, int... status) throws Exception {
        DODoor door = (DODoor) AccessTestSupport.door(name);
        ResourceTestSupport.await(() -> Arrays.equals(status,
                new int[] {door.getDoorStatus(0), door.getDoorStatus(1), door.getDoorStatus(2)}));
    }

    @Test
    public void theGridShowsDoorsAndBarriersWithTheirStatus() {
        assertEquals("Closed", shown("Lobby", R.id.logical_resource_door_status_text));
        assertEquals("Open", shown("Hall", R.id.logical_resource_door_status_text));
        assertEquals("Offline", shown("Back", R.id.logical_resource_door_status_text));
        assertEquals("Closed,Locked", shown("Car Park", R.id.logical_resource_door_barrier_status_text));
        assertEquals("Unable to get door information.", shown("Gate", R.id.logical_resource_no_permission_txt));
        assertEquals("(hidden)", shown("Gate", R.id.logical_resource_enter_tool_open_text));
    }

    @Test
    public void aDoorIsOpenedClosedAndKeptOpenOrClosed() throws Exception {
        tap("Lobby", R.id.logical_resource_enter_open_text);
        assertEquals(View.VISIBLE, row("Lobby").findViewById(R.id.door_status_loading).getVisibility());
        reported("Lobby", 1, 1, 4);
        reload();
        assertEquals("Open", shown("Lobby", R.id.logical_resource_door_status_text));

        tap("Lobby", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        tap("Lobby", R.id.logical_resource_enter_door_keep_closed_image);
        reported("Lobby", 0, 0, 3);
        reload();
        assertEquals("Closed", shown("Lobby", R.id.logical_resource_door_status_text));
        assertEquals(View.GONE, row("Lobby").findViewById(R.id.logical_resource_door_operiation_layout).getVisibility());

        tap("Lobby", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        assertEquals(true, row("Lobby").findViewById(R.id.logical_resource_enter_door_keep_closed_image).isSelected());
        tap("Lobby", R.id.logical_resource_enter_door_remain_unlocked_image);
        reported("Lobby", 1, 1, 2);
        reload();
        assertEquals("Open", shown("Lobby", R.id.logical_resource_door_status_text));

        tap("Lobby", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        tap("Lobby", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        reported("Lobby", 0, 0, 4);
        reload();
        assertEquals("Closed", shown("Lobby", R.id.logical_resource_door_status_text));
    }

    @Test
    public void theOpenedToolbarIsHiddenAgainAfterThreeSeconds() {
        tap("Lobby", R.id.logical_resource_enter_lock_tool_bar_image_layout);
        View tools = row("Lobby").findViewById(R.id.logical_resource_door_operiation_layout);
        assertEquals(View.VISIBLE, tools.getVisibility());
        clock.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tools.getVisibility());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.VISIBLE, row("Lobby").findViewById(R.id.logical_resource_door_open_layout).getVisibility());
    }

    @Test
    public void anOperationThePlatformRefusesShowsItsMessage() throws Exception {
        tap("Back", R.id.logical_resource_enter_open_text);
        ResourceTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getContext().getString(R.string.os_hcm_DeviceOffline) + " (SDK,3)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBarrierIsRaisedAndLowered() throws Exception {
        tap("Car Park", R.id.logical_resource_enter_tool_open_text);
        reported("Car Park", 1, 1, 4);
        reload();
        assertEquals("Open,Unlocked", shown("Car Park", R.id.logical_resource_door_barrier_status_text));
        tap("Car Park", R.id.logical_resource_enter_barierr_expand_door_lock_layout);
        tap("Car Park", R.id.logical_resource_enter_barierr_expand_door_lock_layout);
        reported("Car Park", 0, 0, 4);
        reload();
        assertEquals("Closed,Locked", shown("Car Park", R.id.logical_resource_door_barrier_status_text));
    }
}
