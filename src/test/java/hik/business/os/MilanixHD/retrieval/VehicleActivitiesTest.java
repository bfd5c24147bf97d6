/*
 * Drives the vehicle-activity search on RetrievalActivity under Robolectric against a logged-in
 * session. Filters are set by publishing into shared singleton stores and observables, the search
 * button is clicked, and results are read from the adapter behind the result list. Every test
 * starts from a newly set-up activity with the default zone forced to Asia/Shanghai. The
 * singletons outlive a test, so tearDown destroys the activity, clears the resource selection,
 * logs out and restores the zone. Detail, mark, add-to-list and plate-edit flows start from listed
 * results, so most tests first wait for a known result count.
 */
package hik.business.os.MilanixHD.retrieval;

import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.await;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.camera;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.day;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.idle;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.milanix.sdk.standin.Platform;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.retrieval.common.state.TimeFilterObservable;
import hik.business.os.MilanixHD.retrieval.common.view.SearchResultGeneralAdapter;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.LogicalTypeStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.MarkStatusStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.PlateLicenseStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.VehicleLogDetailDialogFragment;
import hik.business.os.MilanixHD.video.ShadowVideoSurfaceView;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vehicle activities as the search page opens them (RetrievalActivity without a message). */
@RunWith(RobolectricTestRunner.class)
public class VehicleActivitiesTest {
    /**
     * The running screen, typed as FragmentActivity so tests can reach views and the support
     * fragment manager that shows the detail dialog.
     */
    private FragmentActivity activity;
    /**
     * Kept so tearDown can pause, stop and destroy the same activity the test used.
     */
    private ActivityController<RetrievalActivity> controller;

    /** The phone's zone before the test: the playback code (a pass's video) takes the phone to be at GMT+8. */
    private final java.util.TimeZone phoneZone = java.util.TimeZone.getDefault();

    @Before
    public void openVehicleSearch() throws Exception {
        // The zone is set before login and activity setup, so the screen and every later day(...)
        // value are built in the same default zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        // Login comes first because the screen is built from the session it opens.
        RetrievalTestSupport.login();
        controller = Robolectric.buildActivity(RetrievalActivity.class).setup();
        activity = controller.get();
        // Runs work posted during setup, so the screen's filter labels are in place before a test
        // publishes anything.
        idle();
    }

    @After
    public void tearDown() {
        // Closing the screen takes its presenters off the shared observables.
        controller.pause().stop().destroy();
        // The selection is a process-wide singleton; clearing it keeps a chosen camera from
        // carrying into the next test.
        ResourceSelection.getInstance().clear();
        RetrievalTestSupport.logoutOfPlatform();
        // Restores the zone captured when this test object was built, so later test classes see
        // the default they started with.
        java.util.TimeZone.setDefault(phoneZone);
    }

    private SearchResultGeneralAdapter results() {
        XRecyclerView list = activity.findViewById(R.id.vehicle_activities_recycler_view);
        // The cast matters because result(i) reads records through this adapter's getItem.
        return (SearchResultGeneralAdapter) list.getAdapter();
    }

    /** Parking Gate on 5 January, as chosen in the resource and time dialogs. */
    private void chooseParkingGateOnTheFifth() {
        // The selection is filled before the change is announced, so the screen sees a non-empty
        // selection when notified and its resource label reads Selected.
        ResourceSelection.getInstance().addItem(camera("Parking Gate"));
        ResourceChangeObservable.getInstance().notifyChanged(2);
        // A custom interval from day(5, 0) to day(6, 0), one whole day; the time label then shows
        // the start and end days, as the last test checks.
        TimeFilterObservable.getInstance().publish(TIME_FILTER_INTERVAL.CUSTOM, day(5, 0), day(6, 0), 2);
    }

    private void search() throws Exception {
        // Clicking starts the search and idle runs what it posts, but results can arrive later, so
        // callers still wait on a count.
        activity.findViewById(R.id.vehicle_activities_search_button).performClick();
        idle();
    }

    private VehiclePassRecord result(int i) {
        return (VehiclePassRecord) results().getItem(i);
    }

    @Test
    public void searchByCameraPlateAndTimeListsTheMatchingPasses() throws Exception {
        chooseParkingGateOnTheFifth();
        PlateLicenseStore.getInstance().publishPlateLicense("AB12");
        // The stores update the filter labels synchronously, so the labels are checked before any
        // search runs.
        assertEquals("Selected", text(activity.getWindow().getDecorView(), R.id.vehicle_activities_choose_resource_text));
        assertEquals("AB12", text(activity.getWindow().getDecorView(), R.id.vehicle_activities_plate_license_text));
        search();
        // The partial plate AB12 matches two passes, listed with AB1299 first and AB1234 second.
        await(() -> results().getItemCount() == 2);
        assertEquals("AB1299", result(0).getPlateLicense());
        assertEquals("AB1234", result(1).getPlateLicense());
        assertEquals("Parking Gate", result(0).getCamera().getName());
    }

    @Test
    public void aSearchWithNoCameraChosenIsRefused() throws Exception {
        search();
        assertEquals("Please select the necessary items.", ShadowToast.getTextOfLatestToast());
        // With no camera chosen the search is refused outright, so the list stays empty and only
        // the toast appears.
        assertEquals(0, results().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        chooseParkingGateOnTheFifth();
        search();
        await(() -> results().getItemCount() == 2);
        assertEquals("AB1299", result(0).getPlateLicense());
        // A real measure and layout give the list child views; without them neither the
        // end-of-list check nor row clicks work.
        XRecyclerView list = laidOutList();
        // An idle scroll state with the list at its end is what asks for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The first page held two passes and the second adds one, so the count becomes three and
        // AB1234 sits at index 2.
        await(() -> results().getItemCount() == 3);
        assertEquals("AB1234", result(2).getPlateLicense());
    }

    /**
     * Fixed 800 by 1200 exact measure specs, so the laid-out size does not depend on the device
     * Robolectric emulates.
     */
    private XRecyclerView laidOutList() {
        XRecyclerView list = activity.findViewById(R.id.vehicle_activities_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        return list;
    }

    @Test
    public void aPassDetailShowsItsPictures() throws Exception {
        chooseParkingGateOnTheFifth();
        PlateLicenseStore.getInstance().publishPlateLicense("AB1234");
        search();
        await(() -> results().getItemCount() == 1);
        // The dialog is built and handed the pass directly, then shown through the activity's
        // fragment manager under a fixed tag.
        VehicleLogDetailDialogFragment detail = new VehicleLogDetailDialogFragment();
        detail.setVehicleLog(result(0));
        detail.show(activity.getSupportFragmentManager(), "VehicleLogDetailDialogFragment");
        idle();
        View root = detail.getDialog().getWindow().getDecorView();
        assertEquals("AB1234", text(root, R.id.vehicle_log_detail_title_text));
        assertEquals("Parking Gate", text(root, R.id.vehicle_log_detail_resource_name));
        // the plate cut from the 320-pixel-wide vehicle picture: its left half
        ImageView plate = root.findViewById(R.id.vehicle_log_detail_license_image);
        // The picture loads asynchronously, so the wait lasts until a bitmap drawable of width 160
        // is set on the plate view.
        await(() -> plate.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) plate.getDrawable()).getBitmap().getWidth() == 160);
    }

    @Test
    public void aMarkedPassStaysMarkedOnTheNextSearch() throws Exception {
        chooseParkingGateOnTheFifth();
        PlateLicenseStore.getInstance().publishPlateLicense("XY9876");
        search();
        await(() -> results().getItemCount() == 1);
        // The only matching pass starts unmarked, so the later true status must come from the
        // click.
        assertFalse(result(0).getMarkStatus());
        XRecyclerView list = laidOutList();
        // The first button of the row at child index 1 marks the pass; waiting on that button's
        // selected state confirms the mark was applied before searching again.
        list.getChildAt(1).findViewById(R.id.search_general_button_1_layout).performClick();
        await(() -> list.getChildAt(1).findViewById(R.id.search_general_button_1).isSelected());

        // A second search must report the pass as marked, so the mark outlives the first result
        // list.
        search();
        await(() -> results().getItemCount() == 1 && result(0).getMarkStatus());
    }

    /**
     * Shared start for the detail tests: one matching pass, its detail dialog shown, and the
     * dialog's decor view returned for lookups.
     */
    private View showDetailOfTheOnlyResult(String plate) throws Exception {
        chooseParkingGateOnTheFifth();
        PlateLicenseStore.getInstance().publishPlateLicense(plate);
        search();
        await(() -> results().getItemCount() == 1);
        VehicleLogDetailDialogFragment detail = new VehicleLogDetailDialogFragment();
        detail.setVehicleLog(result(0));
        detail.show(activity.getSupportFragmentManager(), "VehicleLogDetailDialogFragment");
        idle();
        return detail.getDialog().getWindow().getDecorView();
    }

    @Test
    @Config(shadows = ShadowVideoSurfaceView.class)
    public void aPassDetailsVideoPlaysItsCameraFromThePassTime() throws Exception {
        View detail = showDetailOfTheOnlyResult("XY9876");
        // Tapping the resource image starts the playback activity; the intent is then read from
        // the activity shadow.
        detail.findViewById(R.id.vehicle_log_detail_resource_image).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // Expected start is day(5, 12) plus 120,000 ms, two minutes, with a delta of 10,000 ms, so
        // any play time within 10 s either side passes.
        assertEquals(day(5, 12).getTimeInMillis() + 120_000L, RetrievalTestSupport.playTimeOf(play), 10_000L);
    }

    @Test
    public void aPlateEditedInTheDetailIsKeptAndReachesTheList() throws Exception {
        View detail = showDetailOfTheOnlyResult("XY9876");
        detail.findViewById(R.id.vehicle_log_detail_edit_button).performClick();
        // The edit button opens a plain Dialog, reached as the most recently shown one.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.license_dialog_msg_Txt)).setText("XY9877");
        edit.findViewById(R.id.license_dialog_right_Btn).performClick();
        // The title only changes once the edit has gone through, so this wait comes before the
        // toast check.
        await(() -> "XY9877".equals(text(detail, R.id.vehicle_log_detail_title_text)));
        assertEquals("License plate edited.", ShadowToast.getTextOfLatestToast());
        // The record already in the list holds the new plate, so no new search is needed for the
        // list to show it.
        assertEquals("XY9877", result(0).getPlateLicense());
    }

    @Test
    public void aVehicleAddedToAListIsKeptByThePlatform() throws Exception {
        chooseParkingGateOnTheFifth();
        PlateLicenseStore.getInstance().publishPlateLicense("XY9876");
        search();
        await(() -> results().getItemCount() == 1);
        // The row's second button opens the add-to-list dialog, whose name field is filled with
        // the pass's plate.
        laidOutList().getChildAt(1).findViewById(R.id.search_general_button_2_layout).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("XY9876", ((EditText) add.findViewById(R.id.add_vehicle_name_edit_view)).getText().toString());
        // Tapping the list field loads the available vehicle lists asynchronously into the
        // dialog's ListView.
        add.findViewById(R.id.add_vehicle_list_text_view).performClick();
        ListView lists = add.findViewById(R.id.add_vehicle_list_view);
        await(() -> lists.getAdapter() != null && lists.getAdapter().getCount() == 2);
        // Chooses position 1, the second of the two loaded lists.
        lists.performItemClick(null, 1, 1);
        ((EditText) add.findViewById(R.id.add_vehicle_owner_name_edit_view)).setText("Carl Diaz");
        add.findViewById(R.id.add_vehicle_save_button).performClick();
        await(() -> !add.isShowing());
        // Saving closes the dialog; the owner is then read back from the platform's vehicle record
        // for that plate.
        assertEquals("Carl Diaz", Platform.get().vehicle("XY9876").owner);
    }

    @Test
    public void theVehicleListsLoadedIntoTheOpenListAreShown() throws Exception {
        chooseParkingGateOnTheFifth();
        search();
        await(() -> results().getItemCount() == 2);
        laidOutList().getChildAt(1).findViewById(R.id.search_general_button_2_layout).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.add_vehicle_list_text_view).performClick();
        ListView lists = add.findViewById(R.id.add_vehicle_list_view);
        // Without a plate filter two passes are listed; the add dialog still loads the same two
        // vehicle lists.
        await(() -> lists.getAdapter().getCount() == 2);
        // Checking the ListView's own count, not only its adapter's, shows the loaded lists
        // reached the list that is open.
        assertEquals(2, lists.getCount());
    }

    @Test
    public void changingTheSourceTypeDropsTheChosenCameras() throws Exception {
        chooseParkingGateOnTheFifth();
        // Switching the source type to UVSS drops the chosen camera, so the label returns to
        // Unselected and a search is refused again.
        LogicalTypeStore.getInstance().publishType(LOGICAL_RESOURCE_TYPE.UVSS);
        View root = activity.getWindow().getDecorView();
        assertEquals("Unselected", text(root, R.id.vehicle_activities_choose_resource_text));
        search();
        assertEquals("Please select the necessary items.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markStatusShowsItsTitleAndAnUpdateResetsEveryFilter() throws Exception {
        View root = activity.getWindow().getDecorView();
        // Status 1 shows Marked and 0 shows Unmarked; a value outside those, such as 7, also shows
        // Unmarked.
        MarkStatusStore.getInstance().publishMarkStatus(1);
        assertEquals("Marked", text(root, R.id.vehicle_activities_mark_text));
        MarkStatusStore.getInstance().publishMarkStatus(0);
        assertEquals("Unmarked", text(root, R.id.vehicle_activities_mark_text));
        MarkStatusStore.getInstance().publishMarkStatus(7);
        assertEquals("Unmarked", text(root, R.id.vehicle_activities_mark_text));
        chooseParkingGateOnTheFifth();
        PlateLicenseStore.getInstance().publishPlateLicense("AB");
        // The time label shows the custom interval's start and end days, joined by a dash.
        assertEquals("2026/01/05-2026/01/06", text(root, R.id.vehicle_activities_time_text));

        // One update notification resets every filter at once: mark to All, time to Today, plate
        // to empty and resource to Unselected.
        UpdateObservable.getInstance().notifyUpdate();
        assertEquals("All", text(root, R.id.vehicle_activities_mark_text));
        assertEquals("Today", text(root, R.id.vehicle_activities_time_text));
        assertEquals("", text(root, R.id.vehicle_activities_plate_license_text));
        assertEquals("Unselected", text(root, R.id.vehicle_activities_choose_resource_text));
    }
}
