package hik.business.hi.portal.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hik.business.hi.portal.config.delegate.IHiAlarmSwitchDelegate;
import hik.business.hi.portal.config.delegate.IHiFlurryAnalysisDelegate;
import hik.business.hi.portal.config.delegate.IHiGuideDelegate;
import hik.business.hi.portal.config.error.ErrorControl;
import hik.business.hi.portal.config.startup.StartupTarget;
import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.common.hi.framework.manager.HiModuleManager;
import hik.common.hi.framework.menu.entity.HiMenu;

import java.util.List;

/**
 * 门户配置：宿主应用在启动时写入，门户各页面读取
 */
public class PortalConfig {
    private static PortalConfig instance;

    private HiPortalUserInterfaceIdiom userInterfaceIdiom = HiPortalUserInterfaceIdiom.PHONE;
    private List<HiMenu> menus;
    private int loadingLayout;
    private ErrorControl loginErrorControl;
    private String fileProviderAuthority;
    private String defaultAddress = "";
    private IHiAlarmSwitchDelegate alarmSwitchDelegate;
    private String releaseDate = "";
    private String openSourceUrl;
    private String userAgreementUrl;
    private String privacyPolicyUrl;
    private IHiGuideDelegate guideDelegate;
    private boolean meVisible = true;
    private boolean itemVisible = true;
    private boolean portalVisible = true;
    private StartupTarget startupTarget;
    private IHiFlurryAnalysisDelegate flurryAnalysis;

    private PortalConfig() {
        // The host's implementations, as the module framework lists them; setGuideDelegate may
        // replace or clear the guide later (after a login, per project mode).
        guideDelegate = HiModuleManager.getInstance().getNewObjectWithInterface(IHiGuideDelegate.class);
        flurryAnalysis = HiModuleManager.getInstance().getNewObjectWithInterface(IHiFlurryAnalysisDelegate.class);
        // The manifest's FileProvider authority, until the host sets its own.
        fileProviderAuthority = HiModuleManager.getInstance().getApplicationContext().getPackageName() + ".fileprovider";
    }

    public static synchronized PortalConfig getInstance() {
        if (instance == null) {
            instance = new PortalConfig();
        }
        return instance;
    }

    /**
     * 跳转登录页；force 为 true 时（会话失效、被踢下线）不再用保存的凭证自动登录
     */
    public void gotoLogin(Activity activity, Boolean force) {
        if (Boolean.TRUE.equals(force)) {
            PortalPreferences.getInstance().clearAutoLoginTicket();
        }
        Context context = activity != null ? activity : HiModuleManager.getInstance().getApplicationContext();
        LoginActivity.start(context, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public HiPortalUserInterfaceIdiom getUserInterfaceIdiom() {
        return userInterfaceIdiom;
    }

    public void setUserInterfaceIdiom(HiPortalUserInterfaceIdiom userInterfaceIdiom) {
        this.userInterfaceIdiom = userInterfaceIdiom;
    }

    /**
     * The menus set by the host, or null when it set none (the framework's list is used then).
     */
    public List<HiMenu> getMenuList() {
        return menus;
    }

    public void setMenuArray(List<HiMenu> menus) {
        this.menus = menus;
    }

    public void setMenus(List<HiMenu> menus) {
        this.menus = menus;
    }

    /** 0 means the portal's own loading layout. */
    public int getLoadingLayout() {
        return loadingLayout;
    }

    public void setLoadingLayout(int loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public ErrorControl getLoginErrorControl() {
        return loginErrorControl;
    }

    public void setLoginErrorControl(ErrorControl loginErrorControl) {
        this.loginErrorControl = loginErrorControl;
    }

    public void setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setAlarmSwitchDelegate(IHiAlarmSwitchDelegate alarmSwitchDelegate) {
        this.alarmSwitchDelegate = alarmSwitchDelegate;
    }

    /** The host's alarm push switch, for the Me page's alarm push row; null when the host set none. */
    public IHiAlarmSwitchDelegate getAlarmSwitchDelegate() {
        return alarmSwitchDelegate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setOpenSourceUrl(String openSourceUrl) {
        this.openSourceUrl = openSourceUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public IHiGuideDelegate getGuideDelegate() {
        return guideDelegate;
    }

    public void setGuideDelegate(IHiGuideDelegate guideDelegate) {
        this.guideDelegate = guideDelegate;
    }

    public boolean isMeVisible() {
        return meVisible;
    }

    public void setMeVisible(boolean meVisible) {
        this.meVisible = meVisible;
    }

    public boolean isItemVisible() {
        return itemVisible;
    }

    public void setItemVisible(boolean itemVisible) {
        this.itemVisible = itemVisible;
    }

    public boolean isPortalVisible() {
        return portalVisible;
    }

    public void setPortalVisible(boolean portalVisible) {
        this.portalVisible = portalVisible;
    }

    public StartupTarget getStartupTarget() {
        return startupTarget;
    }

    /** The login page is always part of this app's flow. */
    public boolean isShowLogin() {
        return true;
    }

    /** Key of the log upload service; this build has none. */
    public String getSecretKey() {
        return "";
    }

    public IHiFlurryAnalysisDelegate getFlurryAnalysis() {
        return flurryAnalysis;
    }

    /**
     * A module's setting page reports a changed setting. The module keeps the setting itself and
     * refreshes its own Me rows, so the portal has nothing to reload.
     */
    public void onSettingsChanged() {
    }
}
