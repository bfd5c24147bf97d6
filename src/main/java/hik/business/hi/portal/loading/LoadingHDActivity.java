/*
 * Sets the PAD idiom before the parent's onCreate, so LoginActivity.start later opens the tablet
 * login screen, and requests sensor landscape before the layout is set.
 */
package hik.business.hi.portal.loading;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import hik.business.hi.portal.config.HiPortalUserInterfaceIdiom;
import hik.business.hi.portal.config.PortalConfig;

/**
 * 平板形态的启动页（应用的入口）：横屏，之后的页面都按平板形态打开
 */
public class LoadingHDActivity extends LoadingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PortalConfig.getInstance().setUserInterfaceIdiom(HiPortalUserInterfaceIdiom.PAD);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
