/*
 * Hooks this module into the framework's application lifecycle, configuring the portal and
 * forwarding foreground, background and push events. onCreate runs startup in a fixed order: it
 * hands the framework application to ApplicationUtils, calls PushManager.stopUPush, initializes
 * MilaNixHDApplicationDelegate, sets the title-bar logo and portal configuration, registers a
 * GlobalControl for activity lifecycle callbacks, starts the image data migration service and
 * initializes analytics. enterBackground, enterForeground and receiveRemoteNotification all
 * delegate to that same GlobalControl, so they rely on onCreate having run first. enterForeground
 * also refreshes the document URLs for the current locale.
 */
package com.hikvision.MilaNixHD;

import android.content.Intent;
import android.content.res.Configuration;

import com.milanix.sdk.error.ErrorInfo;
import com.hikvision.MilaNixHD.global.GlobalControl;
import com.hikvision.MilaNixHD.login.LoginErrorControl;
import com.hikvision.MilaNixHD.merge.ImageDataUpgradeService;

import hik.business.hi.portal.config.HiPortalUserInterfaceIdiom;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.config.TitleBarConfig;
import hik.business.os.MilanixHD.MilaNixHDApplicationDelegate;
import hik.business.os.MilanixHD.push.PushManager;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.util.ApplicationUtils;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.core.function.feature.impl.DefaultFeature;
import hik.common.hi.core.function.version.VersionChecker;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiMenuManager;
import hik.common.hi.framework.module.interfaces.IHiApplicationDelegate;
import hik.common.hi.framework.modulecompiler.annotation.HiApplicationDelegateAnnotation;
import hik.common.hi.framework.modulecompiler.annotation.HiModuleAnnotation;

import java.util.Map;

@HiModuleAnnotation(moduleName = "b_os_milaNixHD")
@HiApplicationDelegateAnnotation
public class HostApplicationDelegate implements IHiApplicationDelegate {

    private static final String TAG = "HostAppDelegate";
    /**
     * Assigned only in onCreate; the forwarding hooks dereference it, so they need onCreate to
     * have run before them.
     */
    private GlobalControl mGlobalControl;
    /**
     * Asset pages handed to PortalConfig by initUserDocUrl: the open-source page has one version,
     * while the user agreement and privacy pages have ZH and EN variants.
     */
    private final String OPEN_SOURCE_URL_EN = "file:///android_asset/OpenSourceDocument.htm";
    private final String USER_URL_ZH = "file:///android_asset/EULA_ZH_20170424.htm";
    private final String USER_URL_EN = "file:///android_asset/EULA_EN_20170424.htm";
    private final String PRIVACY_URL_ZH = "file:///android_asset/Privacy policy_ZH.htm";
    private final String PRIVACY_URL_EN = "file:///android_asset/Privacy policy_EN.htm";

    public HostApplicationDelegate() {

    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "HostApplicationDelegate.onCreate()");
        ApplicationUtils.setApplication(HiFrameworkApplication.getInstance());
        PushManager.getInstance().stopUPush();
        MilaNixHDApplicationDelegate.initialize(HiFrameworkApplication.getInstance().getApplicationContext());
        initPortalStyle();
        configPortal();
        mGlobalControl = new GlobalControl();
        // The same GlobalControl instance tracks activities app-wide through these callbacks and
        // later receives the background, foreground and notification calls.
        HiFrameworkApplication.getInstance().registerActivityLifecycleCallbacks(mGlobalControl);
        checkDataMigration();
        FlurryHelper.initFlurry(HiFrameworkApplication.getInstance());
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {
        Logger.warn(TAG, "Warning!!!Low memory!!!");
        // Buffers are cleared only when a server is present; the ErrorInfo passed in is a fresh
        // one, and its result is not inspected here.
        if (ServerSession.getInstance().getServer() != null) {
            ServerSession.getInstance().getServer().clearAllBuffer(new ErrorInfo(), false);
        }
    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void enterBackground() {
        mGlobalControl.enterBackground();
    }

    @Override
    public void enterForeground() {
        // The locale is read again on each return to the foreground, so a locale change made while
        // in the background is picked up before GlobalControl is told.
        initUserDocUrl();
        mGlobalControl.enterForeground();
    }

    @Override
    public void receiveRemoteNotification(boolean fromBackground, Map<String, String> data) {
        mGlobalControl.receiveRemoteNotification(data);
    }

    private void initUserDocUrl() {
        PortalConfig.getInstance().setOpenSourceUrl(OPEN_SOURCE_URL_EN);
        // Country code CN of the current resource locale selects the ZH documents; every other
        // country, including an empty one, gets EN.
        if ("CN".equals(HiFrameworkApplication.getInstance().getResources().getConfiguration().locale.getCountry())) {
            PortalConfig.getInstance().setUserAgreementUrl(USER_URL_ZH);
        } else {
            PortalConfig.getInstance().setUserAgreementUrl(USER_URL_EN);
        }
        if ("CN".equals(HiFrameworkApplication.getInstance().getResources().getConfiguration().locale.getCountry())) {
            PortalConfig.getInstance().setPrivacyPolicyUrl(PRIVACY_URL_ZH);
        } else {
            PortalConfig.getInstance().setPrivacyPolicyUrl(PRIVACY_URL_EN);
        }
    }

    private void configPortal() {

        PortalConfig.getInstance().setUserInterfaceIdiom(HiPortalUserInterfaceIdiom.PAD);
        PortalConfig.getInstance().setMenuArray(HiMenuManager.getInstance().getMenuArray());
        PortalConfig.getInstance().setLoadingLayout(R.layout.os_hchd_loading_layout);
        PortalConfig.getInstance().setLoginErrorControl(new LoginErrorControl());
        // Authority is the package name plus ".fileprovider", so a package a.b yields
        // a.b.fileprovider.
        PortalConfig.getInstance().setFileProviderAuthority(HiFrameworkApplication.getInstance().getPackageName() + ".fileprovider");
        PortalConfig.getInstance().setDefaultAddress("");
        PortalConfig.getInstance().setAlarmSwitchDelegate(new AlarmSwitchDelegate());
        PortalConfig.getInstance().setReleaseDate("20190601");
        VersionChecker.getInstance().setCheckUrl(HiFrameworkApplication.getInstance().getString(R.string.hi_portal_version_check_url));
        hik.common.hi.core.function.feature.FeatureManager.getInstance().register(new DefaultFeature());

    }

    private void initPortalStyle() {
        TitleBarConfig.getInstance().setLogo(R.mipmap.os_hchd_logo_begin2);
    }

    private void checkDataMigration() {
        // Explicit intent for ImageDataUpgradeService; startService returns at once, and the
        // migration itself runs inside that service.
        Intent intent = new Intent();
        intent.setClass(HiFrameworkApplication.getInstance(), ImageDataUpgradeService.class);
        HiFrameworkApplication.getInstance().startService(intent);
    }

}
