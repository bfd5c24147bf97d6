/*
 * Checks that LocalConfigImpl and PreferenceStore keep their values in preferences, so a value
 * written through one instance is read back through a new one or the singleton. Search history is
 * kept per type, newest first, with no repeats and at most ten entries.
 */
package hik.business.os.MilanixMobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.constant.SEARCH_HISTORY_TYPE;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings kept in the preferences and seen through every instance. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void storeOpened() {
        // PreferenceStore gets its context before each test, ahead of any read or write.
        PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
    }

    @Test
    public void searchHistoryIsSharedNewestFirstWithoutRepeatsAndAtMostTen() {
        LocalConfigImpl writer = new LocalConfigImpl();
        // Twelve entries, camera 0 to camera 11, are added, then camera 5 again. Ten entries
        // remain: camera 5 moves to the front with no second copy, camera 11 comes next, and the
        // oldest entries drop off.
        for (int i = 0; i < 12; i++) {
            writer.addSearchHistory(SEARCH_HISTORY_TYPE.CAMERA, "camera " + i);
        }
        writer.addSearchHistory(SEARCH_HISTORY_TYPE.CAMERA, "camera 5");
        List<String> seen = new LocalConfigImpl().getSearchHistory(SEARCH_HISTORY_TYPE.CAMERA);
        assertEquals(10, seen.size());
        assertEquals("camera 5", seen.get(0));
        assertEquals("camera 11", seen.get(1));
        assertEquals(1, seen.stream().filter("camera 5"::equals).count());
        // History is kept per type, so SITE stays empty.
        assertTrue(new LocalConfigImpl().getSearchHistory(SEARCH_HISTORY_TYPE.SITE).isEmpty());

        writer.removeSearchHistory(SEARCH_HISTORY_TYPE.CAMERA, "camera 5");
        // Removing camera 5 leaves camera 11 at the front, as seen through the singleton.
        assertEquals("camera 11", LocalConfigImpl.getInstance().getSearchHistory(SEARCH_HISTORY_TYPE.CAMERA).get(0));
        writer.clearSearchHistory(SEARCH_HISTORY_TYPE.CAMERA);
        assertTrue(LocalConfigImpl.getInstance().getSearchHistory(SEARCH_HISTORY_TYPE.CAMERA).isEmpty());
    }

    @Test
    public void preferencesOutliveTheStoreInstance() {
        PreferenceStore.getInstance().setTimeZones(1);
        PreferenceStore.getInstance().setTimeoffsetOpening(true);
        new LocalConfigImpl().setCurrentVersion("1.4.0.3");
        assertEquals(Arrays.asList(1, true, "1.4.0.3"), Arrays.asList(
                PreferenceStore.getInstance().getTimeZones(),
                PreferenceStore.getInstance().isTimeoffsetOpening(),
                LocalConfigImpl.getInstance().getCurrentVersion()));
    }
}
