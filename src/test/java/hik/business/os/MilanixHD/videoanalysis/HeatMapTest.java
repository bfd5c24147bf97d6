package hik.business.os.MilanixHD.videoanalysis;

import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.await;
import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.tap;
import static hik.business.os.MilanixHD.videoanalysis.AnalysisTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.sdk.domain.DOHeatMap;
import com.milanix.sdk.standin.Platform;
import com.milanix.sdk.standin.ShadowBi;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.view.HeatMapExpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

/** The heat map opened large: a heat map camera's picture with its heat drawn over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HeatMapTest.HeatCells.class)
public class HeatMapTest {

    /**
     * The heat cells as the platform hands them to the app: Base64 text of 4-byte little-endian
     * values, which the app decodes before merging (HeatMapInterAction, BiBusiness).
     */
    @Implements(DOHeatMap.class)
    public static class HeatCells extends ShadowBi.HeatMap {
        @RealObject
        private DOHeatMap heatMap;

        @Implementation
        @Override
        protected byte[] getBiHeatMapArrayInfo() {
            List<Integer> values = Platform.get().rec(heatMap, Platform.Report.class).values;
            int side = (int) Math.ceil(Math.sqrt(values.size()));
            byte[] cells = new byte[side * side * 4];
            for (int i = 0; i < values.size(); i++) {
                cells[i * 4] = (byte) values.get(i).intValue();
            }
            return Base64.encode(cells, Base64.DEFAULT);
        }
    }

    @Before
    public void setUp() throws Exception {
        AnalysisTestSupport.login();
    }

    @After
    public void tearDown() {
        AnalysisTestSupport.logout();
    }

    @Test
    public void heatMapOfACameraIsDrawnOverItsPicture() throws Exception {
        final HeatMapExpActivity activity = Robolectric.buildActivity(HeatMapExpActivity.class).setup().get();
        await(() -> withText(activity, "Lobby Desk") != null);

        tap(activity, "Lobby Desk");
        final ImageView image = activity.findViewById(R.id.os_hchd_heat_map_image);
        await(() -> image.getDrawable() != null);
        assertEquals("Lobby Desk", ((TextView) activity.findViewById(R.id.os_hchd_heat_map_camera_name)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.os_hchd_heat_map_state)).getText().toString());

        // The middle cell (heat 2 of 9) is coloured blue-green over the dark grey picture.
        Bitmap merged = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int middle = merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2);
        assertNotEquals(android.graphics.Color.red(middle), android.graphics.Color.blue(middle));
    }
}
