package hik.business.os.MilanixHD.logicalresource;

import static org.junit.Assert.assertArrayEquals;

import hik.business.os.MilanixHD.LogicalResourceTypes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The resource types a list asks the platform for: cameras always; doors and car check units when
 * the platform is V1.4.0.0 or newer and licenses them.
 */
@RunWith(RobolectricTestRunner.class)
public class LogicalResourceTypesTest {

    @After
    public void tearDown() {
        ResourceTestSupport.logoutOfPlatform();
    }

    /**
     * Both arguments are JSON text, which is why the version is passed with its own quotes.
     */
    private static int[] types(String version, String licenses) throws Exception {
        ResourceTestSupport.login(ResourceTestSupport.data("version", version, "licenses", licenses));
        return LogicalResourceTypes.getInstance().getTypeValues();
    }

    @Test
    public void licensedTypesOnANewPlatform() throws Exception {
        assertArrayEquals(new int[]{0, 2, 3}, types("\"V1.4.0.3\"", "[1, 2, 3, 4]"));
    }

    @Test
    public void onlyLicensedTypes() throws Exception {
        assertArrayEquals(new int[]{0, 3}, types("\"V1.4.0.3\"", "[1, 3]"));
        assertArrayEquals(new int[]{0}, types("\"V1.4.0.3\"", "[1]"));
    }

    @Test
    public void camerasOnlyBeforeV1400() throws Exception {
        assertArrayEquals(new int[]{0}, types("\"V1.3.9.9\"", "[1, 2, 3, 4]"));
        assertArrayEquals(new int[]{0, 2, 3}, types("\"V1.4.0.0\"", "[1, 2, 3, 4]"));
    }
}
