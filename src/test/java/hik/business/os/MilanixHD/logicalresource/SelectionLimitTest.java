/*
 * Logs in to data with 18 cameras and a page size of 50, opens the picker with select mode 1 for
 * cameras only, and waits for the last camera. The test checks three things: select-all stops at
 * 16 picks, a 17th tap is refused with a toast, and freeing one pick lets another camera in.
 */
package hik.business.os.MilanixHD.logicalresource;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.await;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.LogicalResourceDialogFragment;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picker as video search opens it (select mode 1, cameras): at most 16 cameras. */
@RunWith(RobolectricTestRunner.class)
public class SelectionLimitTest {

    private View root;

    @Before
    public void setUp() throws Exception {
        // Builds the cameras as JSON text. For i = 1 the entry is {"id":"101","name":"Cam
        // 1","area":"11","online":true}, and each later entry is preceded by a comma.
        StringBuilder cameras = new StringBuilder("[");
        for (int i = 1; i <= 18; i++) {
            cameras.append(i > 1 ? "," : "").append("{\"id\":\"").append(100 + i).append("\",\"name\":\"Cam ")
                    .append(i).append("\",\"area\":\"11\",\"online\":true}");
        }
        // A page size of 50 is larger than 18, so all cameras load on a single page and select-all
        // sees every one.
        ResourceTestSupport.login(ResourceTestSupport.data("cameras", cameras + "]", "pageSize", "50"));
        ResourceSelection.getInstance().clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LogicalResourceDialogFragment dialog = LogicalResourceDialogFragment.newInstance(1, LOGICAL_RESOURCE_TYPE.CAMERA);
        dialog.show(host.getSupportFragmentManager(), "LogicalResourceDialogFragment");
        host.getSupportFragmentManager().executePendingTransactions();
        root = dialog.getRootView();
        // Waiting for Cam 18, the last camera, ensures the whole list is shown before any tap.
        await(() -> withText(root, "Cam 18") != null);
    }

    @After
    public void tearDown() {
        // ResourceSelection is a singleton, so the 16 picks are cleared here and do not reach the
        // next test.
        ResourceSelection.getInstance().clear();
        ResourceTestSupport.logoutOfPlatform();
    }

    @Test
    public void selectAllStopsAtSixteenAndNoMoreAreTaken() {
        // The button is found by its string resource, so the test follows whatever text the
        // resource holds.
        tap(root, root.getContext().getString(R.string.os_hcm_SelectAll));
        assertNotNull(withText(root, "Selected(16)"));
        // Index 15 is the 16th pick. Select-all takes cameras in list order, so Cam 1 to Cam 16
        // are picked and Cam 17 and Cam 18 are left out.
        assertEquals("Cam 16", ResourceSelection.getInstance().getSelected().get(15).getName());

        tap(root, "Cam 17");
        assertEquals(root.getContext().getString(R.string.os_hcm_NoMoreSelected), ShadowToast.getTextOfLatestToast());
        assertEquals(16, ResourceSelection.getInstance().size());

        // Unpicking Cam 1 brings the count to 15, which leaves room for Cam 18 to become the 16th
        // pick.
        tap(root, "Cam 1");
        assertNotNull(withText(root, "Selected(15)"));
        tap(root, "Cam 18");
        assertNotNull(withText(root, "Selected(16)"));
    }
}
