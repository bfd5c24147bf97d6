/*
 * Requests sensor landscape before the parent's onCreate sets the login layout; everything else is
 * inherited from LoginActivity.
 */
package hik.business.hi.portal.login.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * 平板形态的登录页（横屏）
 */
public class LoginHDActivity extends LoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
