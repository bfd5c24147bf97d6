/*
 * Shows LogicalResourceDialogFragment in a bare FragmentActivity with select mode 4 and all types,
 * then walks it as a user would. The walk goes through the site, its root area, an area's paged
 * resource list, a site search, and choosing and confirming. ResourceSelection holds the picker's
 * own picks and SelectionManager holds live view's; both are singletons and are cleared before
 * each test. Loads happen asynchronously, so the tests wait with await. They then check what OK
 * sends to ResourceChangeObservable and what it leaves in SelectionManager.
 */
package hik.business.os.MilanixHD.logicalresource;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.LogicalResourceDialogFragment;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

/**
 * The resource picker as live view opens it (select mode 4, all types): sites, a site's areas, an
 * area's cameras with their online state, paged; cameras chosen and handed to live view.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePickerTest {

    private FragmentActivity host;
    /**
     * The dialog's root view, which every lookup by text searches.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        ResourceTestSupport.login(null);
        // Without these clears, an earlier test's picks would change counts such as Selected(1)
        // and SelectionManager's count.
        ResourceSelection.getInstance().clear();
        SelectionManager.getInstance().clear();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LogicalResourceDialogFragment dialog = LogicalResourceDialogFragment.newInstance(4, LOGICAL_RESOURCE_TYPE.ALL);
        dialog.show(host.getSupportFragmentManager(), "LogicalResourceDialogFragment");
        // Makes show() take effect at once, so getRootView returns the inflated dialog instead of
        // nothing.
        host.getSupportFragmentManager().executePendingTransactions();
        root = dialog.getRootView();
    }

    @After
    public void tearDown() {
        ResourceTestSupport.logoutOfPlatform();
    }

    /**
     * Reporting an idle scroll state to the list is what these tests use to load its next page.
     */
    private void scrollToEnd() {
        RecyclerView list = root.findViewById(R.id.logical_resource_list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void sitesAreasAndCamerasListedAndChosenForLiveView() throws Exception {
        // The first site and its root area, then the area list: the root's areas.
        await(() -> withText(root, "Head Office") != null);
        tap(root, "Area");
        await(() -> withText(root, "Parking") != null);
        assertNotNull(withText(root, "Lobby"));

        // An area's resources of all types with their online state, a page (2) at a time.
        tap(root, "Parking");
        await(() -> withText(root, "Parking Roof") != null);
        assertNotNull(withText(root, "Online"));
        assertNotNull(withText(root, "Offline"));
        // With two resources a page, Barrier lies on the second page and is absent until the list
        // has been scrolled.
        assertNull(withText(root, "Barrier"));
        scrollToEnd();
        await(() -> withText(root, "Gate Under-Vehicle Check") != null);
        assertNotNull(withText(root, "Barrier"));

        // The site list, a site searched by name, and that site's resources.
        tap(root, "Head Office");
        await(() -> withText(root, "Warehouse") != null);
        EditText search = root.findViewById(R.id.search_input);
        search.performClick();
        search.setText("Ware");
        // The search runs on the IME search action; setting the text alone does not start it here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lookup is limited to searched_site_layout so that it matches the search result, not
        // another view showing "Warehouse".
        await(() -> withText(root.findViewById(R.id.searched_site_layout), "Warehouse") != null);
        tap(root.findViewById(R.id.searched_site_layout), "Warehouse");
        await(() -> withText(root, "Loading Bay") != null);
        // Parking Gate belongs to the first site, so it must be gone once Warehouse's resources
        // are shown.
        assertNull(withText(root, "Parking Gate"));

        // A camera chosen and confirmed goes to live view's selection.
        final List<Object> changes = new ArrayList<>();
        Observer observer = (o, arg) -> changes.add(arg);
        ResourceChangeObservable.getInstance().addObserver(observer);
        tap(root, "Loading Bay");
        assertNotNull(withText(root, "Selected(1)"));
        tap(root, "OK");
        // The observer is removed right after OK so it records only this confirm and does not stay
        // on the singleton for later tests.
        ResourceChangeObservable.getInstance().deleteObserver(observer);
        // Exactly one change notification is expected, carrying the value 4, the same number the
        // picker was opened with.
        assertEquals(Collections.singletonList((Object) 4), changes);
        assertEquals(1, SelectionManager.getInstance().count());
        assertEquals("Loading Bay", SelectionManager.getInstance().getSelected().get(0).getName());
    }

    @Test
    public void anotherCameraOfTheSameCountReplacesLiveViewsSelection() throws Exception {
        await(() -> withText(root, "Head Office") != null);
        tap(root, "Area");
        await(() -> withText(root, "Parking") != null);
        tap(root, "Parking");
        await(() -> withText(root, "Parking Roof") != null);
        tap(root, "Parking Roof");
        // The first tap picks the roof only so that its CameraResource object can be taken from
        // ResourceSelection. The second tap unpicks it.
        CameraResource roof = ResourceSelection.getInstance().getSelected().get(0);
        tap(root, "Parking Roof");
        // live view holds the roof; one other camera is chosen instead
        SelectionManager.getInstance().add(roof);
        tap(root, "Parking Gate");
        tap(root, "OK");
        // Confirming one other camera replaces the roof, so the count stays 1 and only Parking
        // Gate remains.
        assertEquals(1, SelectionManager.getInstance().count());
        assertEquals("Parking Gate", SelectionManager.getInstance().getSelected().get(0).getName());
    }

    @Test
    public void confirmWithNothingChosenIsRefused() throws Exception {
        await(() -> withText(root, "Head Office") != null);
        // OK with nothing picked shows the "Unselected" toast and leaves live view's selection
        // empty.
        tap(root, "OK");
        assertEquals("Unselected", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SelectionManager.getInstance().count());
    }
}
