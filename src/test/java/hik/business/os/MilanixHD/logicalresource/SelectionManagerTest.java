/*
 * Plain JUnit tests, without Robolectric, of the SelectionManager singleton, using dynamic-proxy
 * cameras. Adding keeps the order in which cameras were first chosen and ignores repeats. Removing
 * drops only the given cameras and ignores unknown ones and repeated removals. tearDown clears the
 * singleton after each test.
 */
package hik.business.os.MilanixHD.logicalresource;

import static org.junit.Assert.assertEquals;

import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/** The resources tab's shared selection: order of choosing kept, no camera twice. */
public class SelectionManagerTest {

    /**
     * The proxy answers getName and toString with the name, equals by identity and hashCode from
     * the name, and returns null for every other method. Two cameras with the same name are
     * therefore still different cameras.
     */
    private static CameraResource camera(final String name) {
        return (CameraResource) Proxy.newProxyInstance(CameraResource.class.getClassLoader(),
                new Class<?>[]{CameraResource.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName":
                        case "toString":
                            return name;
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return name.hashCode();
                        default:
                            return null;
                    }
                });
    }

    @After
    public void tearDown() {
        SelectionManager.getInstance().clear();
    }

    @Test
    public void keepsTheOrderOfChoosingAndNoCameraTwice() {
        CameraResource a = camera("a");
        CameraResource b = camera("b");
        CameraResource c = camera("c");
        SelectionManager selection = SelectionManager.getInstance();
        selection.add(b);
        selection.addAll(Arrays.asList(a, b, c));
        selection.add(a);
        // b comes first from the first add. addAll then appends a and c and skips b, and the final
        // add(a) is ignored, giving [b, a, c].
        assertEquals(Arrays.asList(b, a, c), selection.getSelected());
        assertEquals(3, selection.count());
    }

    @Test
    public void removesOnlyTheGivenCameras() {
        CameraResource a = camera("a");
        CameraResource b = camera("b");
        CameraResource c = camera("c");
        SelectionManager selection = SelectionManager.getInstance();
        selection.addAll(Arrays.asList(a, b, c));
        // d was never added, so removing it changes nothing. c and a go regardless of the order
        // they are listed in.
        selection.removeAll(Arrays.asList(c, a, camera("d")));
        assertEquals(Arrays.asList(b), selection.getSelected());
        selection.remove(b);
        // Removing b a second time does nothing, and no exception is expected.
        selection.remove(b);
        assertEquals(0, selection.count());
    }
}
