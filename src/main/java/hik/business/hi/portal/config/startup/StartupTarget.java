package hik.business.hi.portal.config.startup;

import android.app.Activity;

/**
 * A screen configured to open in place of the login screen when the login flow is entered.
 */
public interface StartupTarget {
    void startActivity(Activity activity);
}
