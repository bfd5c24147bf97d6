/*
 * Drives the login lifecycle against the SDK server object and keeps the portal session in step
 * with it. A login call strips any http or https prefix, creates a server, sets the project mode
 * and type from the server type, then logs the user in. On success it logs out and cleans up the
 * previously logged-in server, records the new one, and runs handleLoginSuccess to publish the
 * session, register push, filter and install menus and notify observers. Failures store the SDK
 * error through HiErrorManager. The singleton's shared state (mServer, mOldServer, mUser) is
 * reused by logout, password change and verify-code requests, so those need a prior attempt that
 * created a server.
 */
package com.hikvision.MilaNixHD.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.milanix.sdk.constant.ServerType;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.hikvision.MilaNixHD.GuideActivityDelegate;
import com.hikvision.MilaNixHD.R;
import com.hikvision.MilaNixHD.login.entity.LoginAccount;
import com.hikvision.MilaNixHD.login.entity.VerificationCode;
import com.hikvision.MilaNixHD.login.param.ModifyPasswordParam;
import com.hikvision.MilaNixHD.login.param.VerificationCodeParam;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.delegate.HiPortalPasswordLevel;
import hik.business.os.MilanixHD.push.PushManager;
import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.util.AppFolderNameUtil;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.DeviceInfoUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiErrorManager;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiMenuManager;
import hik.common.hi.framework.menu.entity.HiMenu;

import java.util.Iterator;
import java.util.List;

public class LoginInstance {
    private static final String TAG = "LoginInstance";

    /**
     * Created lazily on the first getInstance call.
     */
    private static LoginInstance mInstance;

    private LoginInstance() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LoginInstance getInstance() {
        if (null == mInstance) {
            mInstance = new LoginInstance();
        }
        return mInstance;
    }

    /**
     * Server of the most recent login attempt. It is replaced even when that attempt fails, and
     * cleared by logout.
     */
    private DOServer mServer;
    /**
     * Server of the last successful login. The next successful login logs it out before replacing
     * it.
     */
    private DOServer mOldServer;
    /**
     * User returned by the most recent server login call, possibly from a failed attempt. It is
     * left unchanged when server creation fails and by logout.
     */
    private DOUser mUser;

    /**
     * Runs only after a fully successful login and after any previous server has been logged out.
     * The session is set first, and later steps read the server back from ServerSession.
     */
    private void handleLoginSuccess() {
        ServerSession.getInstance().setSession((Server) mServer, mUser);
        hidePortalMeAndSetItem();
        // Registration runs on every login while the switch is on. A failed registration clears
        // the switch.
        if (FeatureSwitches.getInstance().isMessagePush()) {
            PushManager.getInstance().registerPush(new PushManager.PushCallback() {
                @Override
                public void onEventFinish(String errorMsg) {
                    Logger.d(TAG, "registerPush   errorMsg:" + errorMsg);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        FeatureSwitches.getInstance().setMessagePush(false);
                    }
                }
            });
        }


        // Applies the stored network connection preference to the newly active server.
        ServerSession.getInstance().getServer().setNetworkConnectionType(PreferenceStore.getInstance().getNetConnectType());


        // Retrieval support decides below whether the retrieve menu entry stays.
        boolean isSupportRetrieve = ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.RETRIEVAL);

        // Menus are reloaded on each login. The loaded list is then filtered in place and handed
        // to PortalConfig.
        HiMenuManager.getInstance().loadMenus();

        // 更新PortalConfig的Menu
        final List<HiMenu> menuList = HiMenuManager.getInstance().getMenuArray();

        // An explicit Iterator lets entries be removed while looping. Calling menuList.remove
        // inside a for-each loop would throw ConcurrentModificationException.
        Iterator<HiMenu> iterator = menuList.iterator();
        while (iterator.hasNext()) {
            HiMenu menu = iterator.next();

            // Only the entry keyed os_hcm_HDMenu_Retrieve is dropped, and only when the server
            // lacks retrieval support. Putting the constant first in equals tolerates a null key.
            if (!isSupportRetrieve && "os_hcm_HDMenu_Retrieve".equals(menu.getKey())) {
                iterator.remove();
            }

        }

        PortalConfig.getInstance().setMenus(menuList);

        // Observers are notified on the main looper, so listeners run on the main thread whatever
        // thread performed the login.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateObservable.getInstance().notifyUpdate();
            }
        });
    }

    /**
     * Used both when a newer login replaces the old server and by logout. Callers make the server
     * to clean up current first when needed, as login does with the old server. This method ends
     * by setting the current server to null and releasing the session.
     */
    private void handleLogout() {
        ImageCachePathUtil.clearImageCache();
        // The result is only logged. Unlike a failed registration, a failed unregistration changes
        // no switch.
        PushManager.getInstance().unregisterPush(new PushManager.PushCallback() {
            @Override
            public void onEventFinish(String errorMsg) {
                Logger.d(TAG, "unRegisterPush   errorMsg:" + errorMsg);
            }
        });

        SubscribeManager.getInstance().destroy();
        ServerSession.getInstance().setCurrentServer(null);
        ServerSession.getInstance().release();

    }

    private String handleServerAddress(String address) {
        String newAddress;
        if (address.startsWith("https://")) {
            newAddress = address.substring("https://".length());
        } else if (address.startsWith("http://")) {
            newAddress = address.substring("http://".length());
        } else {
            newAddress = address;
        }

        return newAddress;
    }

    /**
     * Sets portal visibility from the mode stored at login. Mode 3 hides the Me page, items and
     * portal and removes the guide delegate. Mode 2 shows all three without a guide delegate. Any
     * other mode shows all three and installs a GuideActivityDelegate.
     */
    private void hidePortalMeAndSetItem() {
        if (ProjectManager.getInstance().getMode() == 3) {
            PortalConfig.getInstance().setMeVisible(false);
            PortalConfig.getInstance().setItemVisible(false);
            PortalConfig.getInstance().setPortalVisible(false);
            PortalConfig.getInstance().setGuideDelegate(null);
        } else if (ProjectManager.getInstance().getMode() != 2) {
            PortalConfig.getInstance().setMeVisible(true);
            PortalConfig.getInstance().setItemVisible(true);
            PortalConfig.getInstance().setPortalVisible(true);
            PortalConfig.getInstance().setGuideDelegate(new GuideActivityDelegate());
        } else {
            PortalConfig.getInstance().setMeVisible(true);
            PortalConfig.getInstance().setItemVisible(true);
            PortalConfig.getInstance().setPortalVisible(true);
            PortalConfig.getInstance().setGuideDelegate(null);
        }

    }

    /**
     * 修改密码
     */
    public boolean changePassword(String oldPassword, String newPassword) {
        // Wraps the two passwords in the same parameter type the portal passes to modifyPassword,
        // so both paths share its error handling.
        ModifyPasswordParam modifyPasswordParam = new ModifyPasswordParam();
        modifyPasswordParam.setOldPassword(oldPassword);
        modifyPasswordParam.setNewPassword(newPassword);
        return modifyPassword(modifyPasswordParam);
    }

    /**
     * 检查密码强度
     */
    public HiPortalPasswordLevel checkPasswordLevel(String password) {
        return null;
    }

    /**
     * 上次错误
     */
    public ErrorInfo getLastErrorCode() {
        // Reads the SDK ErrorManager, not the HiErrorManager that login failures write to.
        return ErrorManager.getInstance().getLastError();
    }

    /**
     * 获取服务器
     */
    public DOServer getServer() {
        // May belong to a failed login. Null before the first attempt, after logout, or when
        // server creation failed.
        return mServer;
    }

    /**
     * 获取用户
     */
    public DOUser getUser() {
        return mUser;
    }


    /**
     * 登录
     *
     * @param host           服务器地址
     * @param port           端口号
     * @param userName       用户名
     * @param password       密码
     * @param verificationCode 验证码
     * @param isRemember     是否记住密码
     * @param isHttps        是否开始https
     * @return 是否成功
     */
    public boolean login(String host, int port, String userName, String password, String verificationCode, boolean isRemember, boolean isHttps) {
        // One ErrorInfo is shared by createServer and the server login, so whichever step fails is
        // the error that reaches HiErrorManager.
        ErrorInfo errorInfo = new ErrorInfo();
        // The host is normalized before creation. Port and the isHttps flag are passed separately.
        host = handleServerAddress(host);
        // mServer is replaced before success is known. After a failed attempt, getServer returns
        // that attempt's server or null, which the login error checks read (retries, verify code,
        // password change).
        mServer = DOServerManager.getInstance().createServer(host, port, ServerSession.getInstance().getKeepAliveCallback(), errorInfo, isHttps);
        // A server can come back with a non-zero error code, so both the reference and the code
        // are checked before going on.
        if (mServer != null) {
            if (errorInfo.getErrorCode() == 0) {

                ProjectManager.getInstance().setMode(mServer.getServerType());
                // Server type 3 selects ACCESS. Every other type selects MILANIX. The raw type
                // is also stored as the mode.
                ProjectManager.getInstance().setProjectType(mServer.getServerType() == ServerType.SERVER_TYPE_ACW ? ProjectType.ACCESS : ProjectType.MILANIX);
                int type;
                if (userName.contains("\\")) {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.LOGIN_DOMAIN);
                    // 域账号
                    type = 1;
                } else {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.LOGIN_NORMAL);
                    // 普通账号
                    type = 0;
                }

                String androidId = DeviceInfoUtil.getDeviceId();
                String appKey = "ivms5260hd";
                String appName = AppFolderNameUtil.getAppFolderName();
                // This overload passes the caller's verification code and remember flag, with 0 as
                // the argument after type. The token overload passes an empty code, 1 and true
                // instead.
                mUser = mServer.login(userName, password, androidId, appKey, appName, verificationCode, type, 0, isRemember, errorInfo);
                Log.e(TAG, mServer.getProduceName() + mServer.getVersion());
                if (mUser != null) {
                    if (errorInfo.getErrorCode() == 0) {
                        // The previous successful server is made current, logged out and cleaned
                        // up before the new one is recorded. This way handleLogout acts on the old
                        // session and handleLoginSuccess then installs the new one.
                        if (mOldServer != null) {
                            ServerSession.getInstance().setCurrentServer((Server) mOldServer);
                            // 退出旧账号
                            mOldServer.logout(new ErrorInfo());
                            handleLogout();
                            mOldServer = null;
                        }

                        // Recorded as the last successful server for a later logout or
                        // replacement.
                        mOldServer = mServer;


                        handleLoginSuccess();
                        return true;

                    }
                }
                // Reached when the server login returned no user or a non-zero error code.
                Logger.e(TAG, errorInfo.getErrorModule() + errorInfo.getErrorCode());
            }
        }

        // Every failure path ends here, including a null server from createServer. The
        // description, code and module are published through HiErrorManager.
        HiErrorManager.setLastError(errorInfo.getErrorDes(), errorInfo.getErrorCode(), errorInfo.getErrorModule());

        return false;

    }

    /**
     * 登录
     *
     * @param host       服务器地址
     * @param port       端口号
     * @param userName   用户名
     * @param password   密码
     * @param isHttps    是否开始https
     * @return 是否成功
     */
    public boolean login(String host, int port, String userName, String password, boolean isHttps) {
        // Token variant used for auto login: the token travels in the password argument. Otherwise
        // the flow matches the password overload step for step.
        ErrorInfo errorInfo = new ErrorInfo();
        host = handleServerAddress(host);
        mServer = DOServerManager.getInstance().createServer(host, port, ServerSession.getInstance().getKeepAliveCallback(), errorInfo, isHttps);
        if (mServer != null) {
            if (errorInfo.getErrorCode() == 0) {

                ProjectManager.getInstance().setMode(mServer.getServerType());
                ProjectManager.getInstance().setProjectType(mServer.getServerType() == ServerType.SERVER_TYPE_ACW ? ProjectType.ACCESS
                        : ProjectType.MILANIX);
                int type;
                if (userName.contains("\\")) {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.LOGIN_DOMAIN);
                    // 域账号
                    type = 1;
                } else {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.LOGIN_NORMAL);
                    // 普通账号
                    type = 0;
                }

                String androidId = DeviceInfoUtil.getDeviceId();
                String appKey = "ivms5260hd";
                String appName = AppFolderNameUtil.getAppFolderName();
                // Empty verification code, 1 after type, and remember fixed to true. Compare these
                // with the password overload.
                mUser = mServer.login(userName, password, androidId, appKey, appName, "", type, 1, true, errorInfo);
                if (mUser != null) {
                    if (errorInfo.getErrorCode() == 0) {
                        // Same sequence as the password overload: log out the old server, then
                        // record and activate the new one.
                        if (mOldServer != null) {
                            ServerSession.getInstance().setCurrentServer((Server) mOldServer);
                            // 退出旧账号
                            mOldServer.logout(new ErrorInfo());
                            handleLogout();
                            mOldServer = null;
                        }

                        mOldServer = mServer;


                        handleLoginSuccess();
                        return true;

                    }
                }
                Logger.e(TAG, errorInfo.getErrorModule() + errorInfo.getErrorCode());
            }
        }

        HiErrorManager.setLastError(errorInfo.getErrorDes(), errorInfo.getErrorCode(), errorInfo.getErrorModule());

        return false;

    }

    /**
     * 注销
     *
     * @return 是否成功
     */
    public boolean logout() {
        // Logs out the last successfully logged-in server, not a later failed attempt's. Local
        // cleanup runs before the server logout, and the result is always true.
        ErrorInfo errorInfo = new ErrorInfo();
        // Falls back to the latest attempt's server when no login has succeeded.
        DOServer server = mOldServer != null ? mOldServer : mServer;
        handleLogout();
        server.logout(errorInfo);
        // Both references are cleared. getServer then returns null, and the LoginErrorControl
        // checks answer false until the next attempt.
        mServer = null;
        mOldServer = null;


        return true;
    }

    /**
     * 修改密码
     *
     * @param modifyPasswordParam 修改密码参数
     * @return 是否成功
     */
    public boolean modifyPassword(ModifyPasswordParam modifyPasswordParam) {
        // Acts on mServer, the server of the latest login attempt.
        ErrorInfo errorInfo = new ErrorInfo();
        mServer.changePassword(modifyPasswordParam.getOldPassword(), modifyPasswordParam.getNewPassword(), errorInfo);
        String errorDes;
        // Success returns at once and leaves the last error untouched.
        if (errorInfo.getErrorCode() == 0) {
            return true;
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordTooWeak())) {
            // For a too-weak password the message follows the server's strength: 1 gives the weak
            // tip, 2 the middle tip, and any other value the risk text. Example: strength 2 stores
            // the os_hcm_LoginPwdTipMiddle text with the original error code and module.
            switch (mServer.getPasswordStrength()) {
                case 1:
                    errorDes = ServerSession.getInstance().getContext().getString(R.string.os_hcm_LoginPwdTipWeak);
                    break;
                case 2:
                    errorDes = ServerSession.getInstance().getContext().getString(R.string.os_hcm_LoginPwdTipMiddle);
                    break;
                default:
                    errorDes = ServerSession.getInstance().getContext().getString(R.string.os_hcm_PasswordRisk);
                    break;
            }
        } else {
            errorDes = ErrorMessages.getErrorMessage(errorInfo);
        }

        // The localized description replaces the SDK's, while the code and module stay as
        // reported.
        HiErrorManager.setLastError(errorDes, errorInfo.getErrorCode(), errorInfo.getErrorModule());
        return false;
    }

    /**
     * 获取验证码
     *
     * @param verificationCodeParam 验证码参数
     * @return 验证码
     */
    public VerificationCode requestVerifyCode(VerificationCodeParam verificationCodeParam) {

        // The account info must be a LoginAccount; any other type throws ClassCastException here.
        String userName = ((LoginAccount) verificationCodeParam.getAccountInfo()).getAccountName();
        String deviceCode = CollectionUtil.getUniqueId(HiFrameworkApplication.getInstance().getApplicationContext());
        ErrorInfo errorInfo = new ErrorInfo();
        // Passes 4, 0, 0 after the device code. The reply is Base64 text in bytes and is decoded
        // below.
        byte[] imageByte = mServer.requestVerifyCode(userName, deviceCode, 4, 0, 0, errorInfo);
        // A zero error code with a null or empty image still falls through and records the error
        // info as it stands.
        if (errorInfo.getErrorCode() == 0 && imageByte != null && imageByte.length != 0) {

            Bitmap image = null;
            // Malformed Base64 makes decode throw IllegalArgumentException, which is caught here.
            // That path returns null without setting a last error.
            try {
                byte[] bytes = Base64.decode(imageByte, Base64.DEFAULT);
                // BitmapFactory returns null for data it cannot decode instead of throwing, so the
                // returned code may carry a null image.
                image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            VerificationCode verificationCode = new VerificationCode();
            verificationCode.setCodeImage(image);
            return verificationCode;
        }
        HiErrorManager.setLastError(errorInfo.getErrorDes(), errorInfo.getErrorCode(), errorInfo.getErrorModule());
        return null;
    }
}
