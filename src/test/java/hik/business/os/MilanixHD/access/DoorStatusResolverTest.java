/*
 * Checks, under Robolectric, how DoorStatusResolver turns doors from the AccessTestSupport sample
 * data into status texts, status and barrier icons, and the selection of the lock, open and closed
 * tool views. Each test logs in through AccessTestSupport.login first and then looks doors up by
 * name. The @After method logs out of the platform, so no session carries into the next test.
 * Icons are compared by the resource id the Robolectric shadow recorded when the drawable was
 * loaded, not by their pixels.
 */
package hik.business.os.MilanixHD.access;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.access.adapter.DoorStatusResolver;
import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The status text, icons and tool selection the door grid shows for each door state. */
@RunWith(RobolectricTestRunner.class)
public class DoorStatusResolverTest {
    /**
     * JUnit builds a fresh instance for each test method, so each test gets its own resolver bound
     * to the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DoorStatusResolver resolver = new DoorStatusResolver(context);

    @After
    public void loggedOut() {
        // Runs after every test, including failed ones, so the next login starts from a logged-out
        // platform.
        ResourceTestSupport.logoutOfPlatform();
    }

    private static int id(Drawable drawable) {
        // Robolectric's drawable shadow keeps the resource id the drawable was created from. This
        // lets a returned Drawable be compared with an R.mipmap constant.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private String texts(String name) {
        // Joins the door text and the lock text with " / ", e.g. "Closed / Closed,Locked" for
        // Front. The door is looked up again for each getter.
        return resolver.getDoorStatusText(AccessTestSupport.door(name)) + " / "
                + resolver.getDoorLockStatusText(AccessTestSupport.door(name));
    }

    @Test
    public void statusTextAndIconFollowLockAndMagnet() throws Exception {
        AccessTestSupport.login(null);
        assertEquals("Closed / Closed,Locked", texts("Front"));
        assertEquals("Closed / Closed,Unlocked", texts("Store"));
        assertEquals("Open / Open,Locked", texts("Yard"));
        assertEquals("Open / Open,Unlocked", texts("Hall"));
        // The two getters decide on their own: Gate's door text is Unknown while its lock text
        // still reads Closed,Locked.
        assertEquals("Unknown / Closed,Locked", texts("Gate"));
        // An offline door shows Offline in both texts, with no lock part.
        assertEquals("Offline / Offline", texts("Back"));
        assertEquals(R.mipmap.os_hchd_access_door_close_lock, id(resolver.getDoorStatusIcon(AccessTestSupport.door("Front"))));
        assertEquals(R.mipmap.os_hchd_access_door_close_unlock, id(resolver.getDoorStatusIcon(AccessTestSupport.door("Store"))));
        assertEquals(R.mipmap.os_hchd_access_door_open_lock, id(resolver.getDoorStatusIcon(AccessTestSupport.door("Yard"))));
        assertEquals(R.mipmap.os_hchd_access_door_open_unlock, id(resolver.getDoorStatusIcon(AccessTestSupport.door("Hall"))));
        assertEquals(R.mipmap.os_hchd_access_door_unknown, id(resolver.getDoorStatusIcon(AccessTestSupport.door("Gate"))));
        assertEquals(R.mipmap.os_hchd_access_door_offine, id(resolver.getDoorStatusIcon(AccessTestSupport.door("Back"))));
        // Barriers have their own icon getter: the locked Car Park gets the barrier lock icon,
        // while the open Hall gets the barrier open icon.
        assertEquals(R.mipmap.os_hchd_access_barrier_lock, id(resolver.getBarrierStatusIcon(AccessTestSupport.door("Car Park"))));
        assertEquals(R.mipmap.os_hchd_access_barrier_open, id(resolver.getBarrierStatusIcon(AccessTestSupport.door("Hall"))));
    }

    @Test
    public void withoutDoorPermissionTheStatusIsUnknown() throws Exception {
        // This account lists only permissions 0, 1 and 8. With it, Front's two texts and its icon
        // all fall back to unknown.
        AccessTestSupport.login("[{name:'admin',password:'Admin12345',type:0,permissions:[0,1,8]}]");
        assertEquals("Unknown / Unknown", texts("Front"));
        assertEquals(R.mipmap.os_hchd_access_door_unknown, id(resolver.getDoorStatusIcon(AccessTestSupport.door("Front"))));
    }

    /** Which of remain locked, remain open and remain closed is shown selected. */
    private String selection(String name, boolean expanded) {
        // Fresh views start unselected, so any selection read back below was set by
        // setDoorSelection.
        View lock = new View(context);
        View open = new View(context);
        View closed = new View(context);
        resolver.setDoorSelection(AccessTestSupport.door(name), lock, open, closed, expanded);
        // Gives one letter per selected view, e.g. "L" when only the lock view is selected, and ""
        // when none is.
        return (lock.isSelected() ? "L" : "") + (open.isSelected() ? "O" : "") + (closed.isSelected() ? "C" : "");
    }

    @Test
    public void theDoorPolicyIsSelectedInTheOpenedToolbar() throws Exception {
        AccessTestSupport.login(null);
        assertEquals("L", selection("Front", true));
        assertEquals("O", selection("Store", true));
        assertEquals("C", selection("Yard", true));
        // Hall gets no selection in the opened toolbar, while Front, Store and Yard each get
        // exactly one.
        assertEquals("", selection("Hall", true));
        // With the toolbar not expanded, Store gets no selection, although it gets O when
        // expanded.
        assertEquals("", selection("Store", false));
        // getDoorIcon reads the visibility of the view it is given. For Store, a visible view
        // gives the door lock icon, and a GONE view gives remain unlocked.
        View icon = new View(context);
        assertEquals(R.mipmap.os_hchd_access_door_lock, id(resolver.getDoorIcon(icon, AccessTestSupport.door("Store"))));
        icon.setVisibility(View.GONE);
        assertEquals(R.mipmap.os_hchd_access_door_remain_unlocked, id(resolver.getDoorIcon(icon, AccessTestSupport.door("Store"))));
        assertEquals(R.mipmap.os_hchd_access_door_keep_closed, id(resolver.getDoorIcon(icon, AccessTestSupport.door("Yard"))));
        assertEquals(R.mipmap.os_hchd_access_door_remain_unlocked, id(resolver.getBarrierIcon(icon, AccessTestSupport.door("Car Park"))));
    }
}
