/*
 * Opens the large heat map screen after logging in with the analysis data file, picks the camera
 * Lobby Desk and checks that a merged picture appears. NATIVE graphics mode makes Robolectric draw
 * real bitmaps, so the test can read a pixel of the result.
 */
package hik.business.os.MilanixHD.videoanalysis;

import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.await;
import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.tap;
import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;


import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.view.HeatMapExpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** The heat map opened large: a heat map camera's picture with its heat drawn over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeatMapTest {

    @Before
    public void setUp() throws Exception {
        AnalysisTestSupport.login();
    }

    @After
    public void tearDown() {
        // Paired with setUp, so every test runs between one login and one logout.
        AnalysisTestSupport.logoutOfPlatform();
    }

    @Test
    public void heatMapOfACameraIsDrawnOverItsPicture() throws Exception {
        final HeatMapExpActivity activity = Robolectric.buildActivity(HeatMapExpActivity.class).setup().get();
        // The camera list fills in from background work, so the test waits for the row before
        // tapping it.
        await(() -> withText(activity, "Lobby Desk") != null);

        tap(activity, "Lobby Desk");
        final ImageView image = activity.findViewById(R.id.os_hchd_heat_map_image);
        await(() -> image.getDrawable() != null);
        assertEquals("Lobby Desk", ((TextView) activity.findViewById(R.id.os_hchd_heat_map_camera_name)).getText().toString());
        // An empty state line is what the test expects once the picture is shown.
        assertEquals("", ((TextView) activity.findViewById(R.id.os_hchd_heat_map_state)).getText().toString());

        // The middle cell (heat 2 of 9) is coloured blue-green over the dark grey picture.
        Bitmap merged = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int middle = merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2);
        // A grey pixel has equal red, green and blue, so unequal red and blue at the centre shows
        // that colour was drawn over the picture.
        assertNotEquals(android.graphics.Color.red(middle), android.graphics.Color.blue(middle));
    }
}
