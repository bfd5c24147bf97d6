/*
 * Inflates the resource tab's title layout into a bare Activity and drives it through
 * LogicalResourceTitleControl and LogicalResourceTitleView. Every argument that
 * TitleBarActionObservable sends is recorded. The test taps each button and checks both the
 * recorded actions and the Play(n) count, which SelectionManager and LogicalResourceRefreshHelper
 * feed. tearDown unregisters the observer, destroys the control and clears the selection, since
 * the observable and the selection are singletons.
 */
package hik.business.os.MilanixHD.logicalresource;

import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.tap;
import static hik.business.os.MilanixHD.logicalresource.ResourceTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.business.observable.TitleBarActionObservable;
import hik.business.os.MilanixHD.logicalresource.constant.TitleBarAction;
import hik.business.os.MilanixHD.logicalresource.event.bus.LogicalResourceRefreshHelper;
import hik.business.os.MilanixHD.logicalresource.presenter.LogicalResourceTitleControl;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceTitleView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The resources tab's title bar (the layout the menu gives the tab): each button is an action for
 * the tab, and play shows how many cameras are chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    /**
     * Collects the notified arguments in arrival order, so the final assertion checks both which
     * actions were sent and their sequence.
     */
    private final List<Object> actions = new ArrayList<>();
    private final Observer observer = (o, arg) -> actions.add(arg);
    private LogicalResourceTitleControl control;
    private View title;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        title = LayoutInflater.from(activity).inflate(R.layout.os_hchd_logicalres_tab_title, null);
        activity.setContentView(title);
        control = new LogicalResourceTitleControl(null, LogicalResourceTitleView.create(title));
        TitleBarActionObservable.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        TitleBarActionObservable.getInstance().deleteObserver(observer);
        control.onDestroy();
        SelectionManager.getInstance().clear();
    }

    @Test
    public void buttonsBecomeTabActions() {
        // With no site set, the title shows no "Site" text.
        control.setSite(null);
        assertNull(withText(title, "Site"));
        tap(title, "Multi-Select");
        // Multi-Select replaces its own button with Play(0).
        assertNull(withText(title, "Multi-Select"));
        assertNotNull(withText(title, "Play(0)"));
        // A proxy camera that answers null to every call; only the count matters here.
        SelectionManager.getInstance().add((CameraResource) java.lang.reflect.Proxy.newProxyInstance(
                CameraResource.class.getClassLoader(), new Class<?>[]{CameraResource.class}, (p, m, a) -> null));
        // The test relies on this refresh to bring the count in the title up to Play(1) before
        // tapping it.
        LogicalResourceRefreshHelper.getInstance().refresh();
        tap(title, "Play(1)");
        tap(title, "Cancel");
        assertNotNull(withText(title, "Multi-Select"));
        // The search button is an image without text, so it is clicked by id rather than through
        // tap.
        title.findViewById(R.id.logical_resource_title_search_image).performClick();
        List<Object> expected = new ArrayList<>();
        expected.add(TitleBarAction.MULTI_SELECT);
        expected.add(TitleBarAction.PLAY);
        expected.add(TitleBarAction.CANCEL);
        expected.add(TitleBarAction.SEARCH);
        // Exactly four actions, in tap order. setSite and refresh add nothing to the list.
        assertEquals(expected, actions);
    }
}
