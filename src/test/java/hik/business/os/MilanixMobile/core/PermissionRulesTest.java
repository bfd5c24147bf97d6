/*
 * Checks what PermissionUtils does before prompting. When every requested permission is already
 * held, it calls onAllGranted at once. When one is missing, it starts its PermissionActivity and
 * calls back nothing yet. A permission the manifest lacks is dropped from the request. Each
 * callback appends its word to results, so the list's text shows which callbacks ran and in what
 * order.
 */
package hik.business.os.MilanixMobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import hik.business.os.MilanixMobile.core.constant.PermissionGroups;
import hik.business.os.MilanixMobile.core.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** What PermissionUtils decides before it asks the user. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRulesTest {
    /**
     * A new list each test, since JUnit makes a fresh instance for every test method.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Callback that only records which of its two methods ran.
     */
    private PermissionUtils.PermissionCallback record() {
        return new PermissionUtils.PermissionCallback() {
            @Override
            public void onAllGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied() {
                results.add("denied");
            }
        };
    }

    /**
     * Takes and removes the next activity start the application recorded, or returns null when
     * there is none.
     */
    private Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void grantedGroupAnswersAtOnce() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.with(PermissionGroups.STORAGE).setPermissionCallback(record()).request();
        assertEquals("[granted]", results.toString());
        // No request screen is started when everything is already granted.
        assertNull(nextStarted());
    }

    @Test
    public void missingPermissionOpensTheRequestScreen() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.with(Manifest.permission.WRITE_EXTERNAL_STORAGE).setPermissionCallback(record()).request();
        // Nothing is called back yet; the answer waits on the request screen.
        assertEquals("[]", results.toString());
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void permissionsTheManifestLacksAreDropped() {
        // CALL_PHONE is never granted here, yet the result is granted, which is consistent with it
        // being dropped and leaving nothing to ask for.
        PermissionUtils.with(Manifest.permission.CALL_PHONE).setPermissionCallback(record()).request();
        assertEquals("[granted]", results.toString());
    }
}
