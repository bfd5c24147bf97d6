package hik.business.hi.portal.config.delegate;

import android.app.Activity;
import android.content.Context;

/**
 * The host app's first-run guide, opened by the loading screen over the login screen.
 */
public interface IHiGuideDelegate {
    /** True when the guide has not been shown yet. */
    boolean isGuideNeeded(Context context);

    /** Opens the guide and records that it was shown. */
    void startGuide(Activity activity);
}
