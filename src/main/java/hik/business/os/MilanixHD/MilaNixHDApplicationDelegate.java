/*
 * Registers the module with the framework through its annotations and holds the static startup
 * sequence. initialize loads the native libraries, starts the SDK, prepares the local config and
 * then runs the tab cache version check, in that order. Every lifecycle callback here is empty, so
 * the startup work happens only when something calls initialize. The config and SDK steps take
 * their context from ServerSession rather than from the Context passed to initialize.
 */
package hik.business.os.MilanixHD;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.milanix.sdk.MilaNixSDK;

import hik.business.os.MilanixHD.cache.DataMergeManager;
import hik.business.os.MilanixHD.cache.UserInfoCache;
import hik.business.os.MilanixMobile.core.ControlModelFactory;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.RandomUtils;
import hik.common.hi.framework.module.interfaces.IHiApplicationDelegate;
import hik.common.hi.framework.modulecompiler.annotation.HiApplicationDelegateAnnotation;
import hik.common.hi.framework.modulecompiler.annotation.HiModuleAnnotation;

import java.util.Map;

/**
 * The three arrays are parallel: the entry at each index of menuKey goes with the same index of
 * menuImage and menuTabImage. Each array holds seven entries.
 */
@HiModuleAnnotation(moduleName = "b_os_milaNixHD",
        menuKey = {"os_hcm_HDMenu_Access_LogicalResource",
                "os_hcm_HDMenu_LogicalResource",
                "os_hcm_HDMenu_View",
                "os_hcm_DoorRecord",
                "os_hcm_HDMenu_Alarm", "os_hcm_HDMenu_Retrieve",
                "os_hcm_HDMenu_VideoAnalysis"},

        menuImage = {"os_hchd_tab_access_door_resource_selector","tab_video_selector",
                "os_hchd_tab_view_selector",
                "os_hchd_tab_access_log_selector",
                "os_hchd_tab_alarm_selector",
                "os_hchd_tab_investigation_selector",
                "os_hchd_tab_video_analysis_selector"},

        menuTabImage = {"os_hchd_tab_access_door_resource_selector",
                "os_hchd_tab_resource_selector",
                "os_hchd_tab_view_selector",
                "os_hchd_tab_access_log_selector",
                "os_hchd_tab_alarm_selector","os_hchd_tab_investigation_selector",
                "os_hchd_tab_video_analysis_selector"})
@HiApplicationDelegateAnnotation
public class MilaNixHDApplicationDelegate implements IHiApplicationDelegate {

  /**
   * 第三方库 SO 加载
   */
  private static void loadNativeLibraries() {
    // Libraries load one at a time in this order. An UnsatisfiedLinkError from any call leaves
    // initialize before the SDK, config and cache steps run.
    System.loadLibrary("AudioEngine");
    System.loadLibrary("hpr");
    System.loadLibrary("JsonCpp");
    System.loadLibrary("crypto");
    System.loadLibrary("ssl");
    System.loadLibrary("StreamClient");
    System.loadLibrary("HCCore");
    System.loadLibrary("HCNetUtils");
    System.loadLibrary("HCCoreDevCfg");
    System.loadLibrary("HCAlarm");
    System.loadLibrary("HCDisplay");
    System.loadLibrary("HCGeneralCfgMgr");
    System.loadLibrary("HCIndustry");
    System.loadLibrary("HCPlayBack");
    System.loadLibrary("HCPreview");
    System.loadLibrary("HCVoiceTalk");
    System.loadLibrary("SystemTransform");
    System.loadLibrary("hcnetsdk");
    System.loadLibrary("OS-HCMSDK");
  }


  // This and every callback below does nothing, so no work is tied to the application lifecycle.
  @Override
  public void receiveRemoteNotification(boolean appIsActive,
                                        Map<String, String> launchOptions) {
  }

  @Override
  public void onCreate() {

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  @Override
  public void onLowMemory() {

  }

  @Override
  public void onTrimMemory(int level) {

  }

  @Override
  public void onTerminate() {

  }

  @Override
  public void enterForeground() {

  }

  @Override
  public void enterBackground() {

  }

  public static void initialize(Context context) {
    // The native libraries are loaded before any SDK call is made.
    loadNativeLibraries();
    initSdk(context);
    initAppConfig();
    initTabCaches();
  }

  private static void initAppConfig() {
    PreferenceStore.getInstance().initContext(ServerSession.getInstance().getContext());
    UserInfoCache.getInstance().init(ServerSession.getInstance().getContext());
    // The version value is overwritten with this fixed string on every start.
    LocalConfigImpl.getInstance().setCurrentVersion("1.3.2.0");
    // The four action codes are generated only once, when the capture code is still empty, and are
    // kept on later starts. Only the capture code is checked, although all four are set together.
    if (TextUtils.isEmpty(LocalConfigImpl.getInstance().getActionCapture())) {
      // Each code is a string from RandomUtils.randomIntString with bounds 1000 and 9999.
      LocalConfigImpl.getInstance().setActionCapture(RandomUtils.randomIntString(1000, 9999));
      LocalConfigImpl.getInstance().setActionCall(RandomUtils.randomIntString(1000, 9999));
      LocalConfigImpl.getInstance().setActionNone(RandomUtils.randomIntString(1000, 9999));
      LocalConfigImpl.getInstance().setActionRecord(RandomUtils.randomIntString(1000, 9999));
    }
  }

  private static void initSdk(Context context) {
    // The context argument is forwarded, but initMilaNixSdk uses ServerSession's context instead.
    initMilaNixSdk(context);
  }

  private static void initTabCaches() {
    DataMergeManager.getInstance().checkVersion();
  }

  /**
   * 初始化HIKCENTRALSDK
   */
  private static void initMilaNixSdk(Context context) {
    // If initSDK throws, the exception is only printed and setLogEnabled is skipped. initialize
    // then goes on to the config step without a started SDK.
    try {
      MilaNixSDK.initSDK(ServerSession.getInstance().getContext(), new ControlModelFactory());
      MilaNixSDK.setLogEnabled(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
