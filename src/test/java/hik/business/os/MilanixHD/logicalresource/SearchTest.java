/*
 * Starts LogicalResourceSearchActivity with is_remote_site false after logging in, and searches by
 * typing a keyword into search_input and firing the IME search action. The tests check the four
 * result pages, with Area at index 3. They also check matches on the camera and area pages and the
 * empty-result message. Each list's next page must keep that list's own keyword after
 * SearchEventBus delivers a search meant for another page.
 */
package hik.business.os.MilanixHD.logicalresource;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.areaselect.view.AutoListView;
import hik.business.os.MilanixHD.logicalresource.event.bus.SearchEventBus;
import hik.business.os.MilanixHD.logicalresource.model.ResourceInfo;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceSearchActivity;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resources tab's search, opened as the tab's search button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private LogicalResourceSearchActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        ResourceTestSupport.login(null);
        Intent intent = new Intent().putExtra("is_remote_site", false);
        activity = Robolectric.buildActivity(LogicalResourceSearchActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        ResourceTestSupport.logoutOfPlatform();
    }

    /**
     * Replaces the text, then fires the search action that starts the query.
     */
    private void search(String keyword) {
        EditText input = root.findViewById(R.id.search_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void camerasAndAreasFoundByName() throws Exception {
        ViewPager pager = root.findViewById(R.id.search_result_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Area", pager.getAdapter().getPageTitle(3));
        search("Lobby");
        await(() -> withText(root, "Lobby Desk") != null);
        assertNotNull(withText(root, "Lobby Entrance"));
        assertNull(withText(root, "Parking Gate"));

        // Moves to the area page, where only areas whose names match the keyword are listed.
        pager.setCurrentItem(3);
        final View areas = root.findViewById(R.id.searched_area_list);
        await(() -> withText(areas, "Lobby") != null);
        assertNull(withText(areas, "Parking"));
    }

    @Test
    public void anEmptyResultSaysSo() throws Exception {
        search("Nothing");
        await(() -> withText(root, "No resource") != null);
    }

    @Test
    public void theCameraPagesNextPageKeepsItsKeywordAfterAnotherPagesSearch() throws Exception {
        // "a" matches several cameras. Parking Gate is on the first page of results.
        search("a");
        await(() -> withText(root, "Parking Gate") != null);
        // Posts a search for another page with a different keyword. The camera list's next page
        // must still use "a": Loading Bay matches "a" but not "Barrier".
        SearchEventBus.getInstance().post(new ResourceInfo(1, "Barrier"));
        XRecyclerView cameras = root.findViewById(R.id.searched_logical_resource_list);
        // The idle scroll state asks the camera list for its next page.
        cameras.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> withText(root, "Loading Bay") != null);
    }

    @Test
    public void theAreaPagesNextPageKeepsItsKeywordAfterAnotherPagesSearch() throws Exception {
        ((ViewPager) root.findViewById(R.id.search_result_pager)).setCurrentItem(3);
        search("a");
        final AutoListView areas = root.findViewById(R.id.searched_area_list);
        await(() -> withText(areas, "Parking") != null);
        // The area list's next page must still use "a" after this post: Warehouse matches "a" but
        // not "Lobby".
        SearchEventBus.getInstance().post(new ResourceInfo(0, "Lobby"));
        // AutoListView is an AbsListView, so its idle scroll takes the list and the AbsListView
        // constant instead of RecyclerView's.
        areas.onScrollStateChanged(areas, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> withText(areas, "Warehouse") != null);
    }
}
