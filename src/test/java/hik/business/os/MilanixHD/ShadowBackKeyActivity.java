package hik.business.os.MilanixHD;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host glue: Robolectric's back key marks the activity finished without calling its finish(); on a
 * device the back key finishes it through finish(), which an activity may override.
 */
@Implements(Activity.class)
public class ShadowBackKeyActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        activity.finish();
    }
}
