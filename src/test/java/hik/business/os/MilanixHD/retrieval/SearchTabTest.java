/*
 * Drives the retrieval tab fragment inside a bare AppCompatActivity after logging in with this
 * area's data file. Each search test picks a door or camera through ResourceSelection and
 * announces it with ResourceChangeObservable. It then sets the time range and any other filters
 * through their shared observables, clicks the search control, and waits with await until the list
 * adapter holds the expected rows. To get row views that can be clicked, the lists are measured
 * and laid out at 800 by 800. Clicking a row opens a detail dialog fragment, found by tag in the
 * tab's child fragment manager, and its play control starts VideoActivity; the activity's shadow
 * reads that intent back. Selection, filters and observers are process-wide, so tearDown destroys
 * the screen, clears the selection, logs out and restores the default time zone.
 */
package hik.business.os.MilanixHD.retrieval;

import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.await;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.day;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.door;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.idle;
import static hik.business.os.MilanixHD.retrieval.RetrievalTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.os.Looper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.AuthTypeObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.CertificationResultObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.PersonNameObservable;
import hik.business.os.MilanixHD.retrieval.common.state.TimeFilterObservable;
import hik.business.os.MilanixHD.retrieval.common.view.SearchResultGeneralAdapter;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.PersonImageManager;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.TagInputManager;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.TagTypeManager;
import hik.business.os.MilanixHD.video.ShadowVideoSurfaceView;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import com.milanix.sdk.constant.TagType;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The search tab as the main screen shows it: its video search and access control records pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    private AppCompatActivity activity;
    private View root;
    private ActivityController<AppCompatActivity> controller;
    /**
     * Built when the field is set up, so each test instance gets a new fragment.
     */
    private RetrievalTabFragment tab = new RetrievalTabFragment();
    /** The phone's zone before the test: the playback code (a result's video) takes the phone to be at GMT+8. */
    private final java.util.TimeZone phoneZone = java.util.TimeZone.getDefault();

    @Before
    public void openSearchTab() throws Exception {
        // Asia/Shanghai is UTC+8 all year. Setting it before login and before the screen exists
        // means day() and the playback times are worked out in the same zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        RetrievalTestSupport.login();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // The main screen's title bar for this menu, as the module's menu delegate makes it.
        TabViewCache.getInstance().setTabView("os_hcm_HDMenu_Retrieve",
                LayoutInflater.from(activity).inflate(R.layout.os_hchd_retrieval_tab_title, null));
        // commitNow adds the fragment at once rather than queuing it, so its views exist before
        // the idle below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        // Lets the main-thread work queued by the fragment's start run before the views are read.
        idle();
        // The decor view holds the whole window, including the fragment's content; the title bar
        // is not in it and is read through TabViewCache.
        root = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        // Closing the screen takes its presenters off the shared observables.
        controller.pause().stop().destroy();
        // Without this, the door or camera chosen by one test would stay selected for the next.
        ResourceSelection.getInstance().clear();
        RetrievalTestSupport.logoutOfPlatform();
        java.util.TimeZone.setDefault(phoneZone);
    }

    @Test
    public void theSearchTabShowsItsThreeSearches() {
        ViewPager pager = root.findViewById(R.id.retrieval_viewpager);
        // The tabs sit in the cached title view, not under the activity's window, so they are
        // found through TabViewCache.
        TabLayout tabs = TabViewCache.getInstance().getTabView("os_hcm_HDMenu_Retrieve").findViewById(R.id.retrieval_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Video Search", pager.getAdapter().getPageTitle(0));
        assertEquals("Vehicle Search", pager.getAdapter().getPageTitle(1));
        assertEquals("Access Control Search", pager.getAdapter().getPageTitle(2));
        assertNotNull(root.findViewById(R.id.video_search_search_text));
        assertNotNull(root.findViewById(R.id.vehicle_activities_search_button));
        assertNotNull(root.findViewById(R.id.access_control_search_button));
    }

    /**
     * The access control list's adapter, which the searches fill; tests poll its item count.
     */
    private SearchResultGeneralAdapter results() {
        XRecyclerView list = root.findViewById(R.id.access_control_recycler_view);
        return (SearchResultGeneralAdapter) list.getAdapter();
    }

    @Test
    public void recordsSearchedByDoorResultNameAndTimeAndOneShownInDetail() throws Exception {
        // Main Door's records of the default data file
        RetrievalTestSupport.loginAsAdmin(RetrievalTestSupport.class.getResource("/platform.json").getPath(), 0);
        // Main Door is looked up again after the new login, so the resource comes from the default
        // data file.
        ResourceSelection.getInstance().addItem(door("Main Door"));
        // The number passed here is the same one passed last to publish; the video search tests
        // use 1 for both.
        ResourceChangeObservable.getInstance().notifyChanged(3);
        // The range runs from 00:00 on day 5 to 00:00 on day 6, in the zone set above.
        TimeFilterObservable.getInstance().publish(TIME_FILTER_INTERVAL.CUSTOM, day(5, 0), day(6, 0), 3);
        CertificationResultObservable.getInstance().setCertificationResult(CERTIFICATION_RESULT.SUCCESS);
        PersonNameObservable.getInstance().setPersonName("Ann");
        // Once a door is chosen, the door field reads "Selected" rather than the door's name.
        assertEquals("Selected", text(root, R.id.access_control_door_text));
        assertEquals("Ann", text(root, R.id.access_control_name_text));
        root.findViewById(R.id.access_control_search_button).performClick();
        // Only one record matches all of door, day range, success and the name Ann.
        await(() -> results().getItemCount() == 1);

        XRecyclerView list = root.findViewById(R.id.access_control_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        // With a single record, the row that shows it is child index 1, so child 0 is not the
        // record.
        View row = list.getChildAt(1);
        assertEquals("Ann Lee[Authentication succeeded]", text(row, R.id.search_general_text_view_1));
        // Row taps are debounced by a second of the app's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.performClick();
        idle();
        Fragment detail = tab.getChildFragmentManager().findFragmentByTag("AccessControlDetailDialogFragment");
        // The dialog has its own window, so its views are searched from that window's decor view
        // and not from root.
        View detailRoot = ((android.support.v4.app.DialogFragment) detail).getDialog().getWindow().getDecorView();
        assertEquals("Ann Lee", text(detailRoot, R.id.access_control_person_name_text_view));
        assertEquals("Main Door", text(detailRoot, R.id.access_control_door_name_text_view));
        assertEquals("Legal Card Through", text(detailRoot, R.id.access_control_certification_type_text_view));
    }

    @Test
    public void aRecordsPlayAllInItsDetailOpensTheVideoScreen() throws Exception {
        ResourceSelection.getInstance().addItem(door("Main Door"));
        ResourceChangeObservable.getInstance().notifyChanged(3);
        TimeFilterObservable.getInstance().publish(TIME_FILTER_INTERVAL.CUSTOM, day(5, 0), day(6, 0), 3);
        root.findViewById(R.id.access_control_search_button).performClick();
        await(() -> results().getItemCount() > 0);
        XRecyclerView list = root.findViewById(R.id.access_control_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        // Row taps are debounced against the last tap of any test, by the app's clock.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                hik.business.os.MilanixHD.view.contract.DebouncedClickListener.class, "lastClickTime", 0L);
        // Zeroing lastClickTime and then moving the clock two seconds puts this tap past the
        // one-second window, whichever test ran before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(1).performClick();
        idle();
        DialogFragment detail = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("AccessControlDetailDialogFragment");
        detail.getDialog().findViewById(R.id.access_control_play_all_button).performClick();
        // The shadow records the intent without starting anything, so the test only checks where
        // it points.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void theChosenAuthenticationTypeAndResultNarrowTheRecords() throws Exception {
        ResourceSelection.getInstance().addItem(door("Main Door"));
        ResourceChangeObservable.getInstance().notifyChanged(3);
        TimeFilterObservable.getInstance().publish(TIME_FILTER_INTERVAL.CUSTOM, day(5, 0), day(6, 0), 3);
        CertificationResultObservable.getInstance().setCertificationResult(CERTIFICATION_RESULT.FAIL);
        // A failed result together with an invalid card number matches exactly one record on this
        // door and day.
        AuthTypeObservable.getInstance().setAuthType(AUTH_TYPE.Event_Invalid_Card_Number);
        root.findViewById(R.id.access_control_search_button).performClick();
        await(() -> results().getItemCount() == 1);
        assertEquals(View.GONE, root.findViewById(R.id.access_control_no_data_layout).getVisibility());

        // The search repeats with only the type changed: a failed result with a legal card finds
        // nothing, so the empty-list layout appears.
        AuthTypeObservable.getInstance().setAuthType(AUTH_TYPE.Event_Legal_Card_Through);
        root.findViewById(R.id.access_control_search_button).performClick();
        await(() -> root.findViewById(R.id.access_control_no_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchWithNoDoorChosenShowsTheNecessaryItemsMessage() throws Exception {
        // No door has been chosen, so the search is refused with a toast instead of being run.
        root.findViewById(R.id.access_control_search_button).performClick();
        idle();
        assertEquals("Please select the necessary items.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ShadowVideoSurfaceView.class)
    public void aTagSearchOverAChosenCameraListsItsTagAndOnePlaysBackItsTime() throws Exception {
        ResourceSelection.getInstance().addItem(RetrievalTestSupport.camera("Lobby Entrance"));
        ResourceChangeObservable.getInstance().notifyChanged(1);
        TimeFilterObservable.getInstance().publish(TIME_FILTER_INTERVAL.CUSTOM, day(5, 0), day(6, 0), 1);
        // "Visit" finds the tag named "Visitor", so the name given only has to match part of the
        // tag name.
        TagInputManager.getInstance().setTagName("Visit");
        root.findViewById(R.id.video_search_search_text).performClick();
        ExpandableListView list = root.findViewById(R.id.tag_search_result_list);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        RecordSearchItem tag = (RecordSearchItem) list.getExpandableListAdapter().getChild(0, 0);
        assertEquals("Visitor", tag.getName());

        // The group is expanded so its child row gets a view once the list is laid out.
        list.expandGroup(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        // In an expanded list, flat position 0 is the group header and position 1 is its first
        // child, the tag.
        list.performItemClick(list.getChildAt(1), 1, 0);
        idle();
        DialogFragment detail = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("fragment_tag_detail");
        detail.getDialog().findViewById(R.id.tag_result_related_video_layout).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The intent is handed to playTimeOf, which opens the video screen with it. The play time
        // must be within 10 000 ms of 09:00 on day 5.
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());

        // the video screen plays the camera back from the tag's time
        assertEquals(day(5, 9).getTimeInMillis(), RetrievalTestSupport.playTimeOf(play), 10_000L);
    }

    @Test
    public void allTagTypesFindEveryTagOfTheCameraAndEachTypeItsOwn() throws Exception {
        ResourceSelection.getInstance().addItem(RetrievalTestSupport.camera("Lobby Entrance"));
        ResourceChangeObservable.getInstance().notifyChanged(1);
        TimeFilterObservable.getInstance().publish(TIME_FILTER_INTERVAL.CUSTOM, day(5, 0), day(6, 0), 1);
        ExpandableListView list = root.findViewById(R.id.tag_search_result_list);
        root.findViewById(R.id.video_search_search_text).performClick();
        // With the default tag type the camera has four tags on that day, all under a single
        // group.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1 && list.getExpandableListAdapter().getChildrenCount(0) == 4);
        String[] names = {"Fence", "Line Crossing", "Handover"};
        // names is read with type - 1, so its entries follow the tag type values in order starting
        // from TAG_OTHER. Each pass searches again and waits for exactly one tag with the name for
        // that type.
        for (int type = TagType.TAG_OTHER; type <= TagType.TAG_MANUAL; type++) {
            TagTypeManager.getInstance().setTagType(type);
            root.findViewById(R.id.video_search_search_text).performClick();
            String name = names[type - 1];
            await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1
                    && name.equals(((RecordSearchItem) list.getExpandableListAdapter().getChild(0, 0)).getName()));
        }
    }

    @Test
    public void aSearchByAPersonsPictureListsTheSimilarSnapsOfTheChosenCamera() throws Exception {
        // The picture search page is opened first, so the camera and range set next go to it.
        root.findViewById(R.id.video_search_vca_text).performClick();
        ResourceSelection.getInstance().addItem(RetrievalTestSupport.camera("Lobby Entrance"));
        ResourceChangeObservable.getInstance().notifyChanged(1);
        TimeFilterObservable.getInstance().publish(TIME_FILTER_INTERVAL.CUSTOM, day(5, 0), day(6, 0), 1);
        // A plain 40 by 40 bitmap stands for the person's picture.
        PersonImageManager.getInstance().setPerson("Ann Lee", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        root.findViewById(R.id.video_search_search_text).performClick();
        ExpandableListView list = root.findViewById(R.id.vca_search_result_list);
        // The adapter is null until the first results arrive, so it is checked before its group
        // count.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void aVideoSearchWithNoCameraChosenIsRefused() throws Exception {
        root.findViewById(R.id.video_search_search_text).performClick();
        idle();
        assertEquals("Please select the necessary items.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPersonSearchOfMoreThanAPageShowsItsFirstPage() throws Exception {
        root.findViewById(R.id.video_search_vca_text).performClick();
        // One person a page: Ann Lee and Bob Stone both match "e".
        com.milanix.sdk.standin.Platform.get().data.pageSize = 1;
        root.findViewById(R.id.vca_param_person_layout).performClick();
        idle();
        View dialog = ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("fragment_person_search"))
                .getDialog().getWindow().getDecorView();
        android.widget.EditText input = dialog.findViewById(R.id.search_input);
        input.setText("e");
        // Calling onEditorAction with IME_ACTION_SEARCH starts the search just as the keyboard's
        // search key would.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        XRecyclerView persons = dialog.findViewById(R.id.search_result_list);
        // Two matches with a page size of one bring the warning, and the list keeps only the first
        // page's single person.
        await(() -> "Too many results.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, persons.getAdapter().getItemCount());
    }
}
