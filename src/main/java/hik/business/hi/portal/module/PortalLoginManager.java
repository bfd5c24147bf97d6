/*
 * Singleton that runs the portal's login, password and session calls through one PortalNetService
 * obtained from the module manager. Each call builds fresh request objects from host, port and
 * user name, normalizing the host into a URL with buildUrl and deriving the protocol from it. A
 * weak reference keeps the last verification code so a later login can attach the typed code to
 * it. Registered lifecycle listeners get onStart before each login attempt, then onDestroy on
 * success or onStop on failure. Every method that needs the service returns null, false, an empty
 * string or a default level when it is missing, and the two clear methods blank matching saved
 * passwords in PortalPreferences.
 */
package hik.business.hi.portal.module;

import android.text.TextUtils;
import android.util.Log;

import com.gxlog.GLog;

import hik.business.hi.portal.delegate.AccountInfo;
import hik.business.hi.portal.delegate.AutoLoginAuthority2;
import hik.business.hi.portal.delegate.CodeImageSize;
import hik.business.hi.portal.delegate.HiPortalNetProtocol;
import hik.business.hi.portal.delegate.HiPortalPasswordLevel;
import hik.business.hi.portal.delegate.LoginRequest;
import hik.business.hi.portal.delegate.ModifyPasswordRequest;
import hik.business.hi.portal.delegate.PasswordAuthority2;
import hik.business.hi.portal.delegate.PortalNetService;
import hik.business.hi.portal.delegate.VerificationCode2;
import hik.business.hi.portal.delegate.VerifyCodeRequest;
import hik.business.hi.portal.lifecycle.LifecycleListener;
import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.business.hi.portal.utils.UrlUtils;
import hik.common.hi.framework.manager.HiModuleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 联网大厅登录逻辑管理类
 */

public class PortalLoginManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PortalLoginManager instance;

    /**
     * Held weakly, so the code object can be collected between requesting a code and logging in;
     * login then creates a new one if a code was typed.
     */
    private WeakReference<VerificationCode2> verificationCodeRef = null;

    /**
     * Can be null when the module manager supplies no implementation; each method that uses it
     * checks for that first.
     */
    private PortalNetService netService = null;

    /**
     * Notified in list order on the calling thread around every login attempt.
     */
    private List<LifecycleListener> listeners = new ArrayList<>();

    private PortalLoginManager() {
        netService = HiModuleManager.getInstance().getNewObjectWithInterface(PortalNetService.class);
    }

    public static PortalLoginManager getInstance() {
        // The unlocked check keeps later calls off the lock; the second check inside stops two
        // threads from each building an instance.
        if (instance == null) {
            synchronized (PortalLoginManager.class) {
                if (instance == null) {
                    instance = new PortalLoginManager();
                }
            }
        }
        return instance;
    }

    private String buildUrl(String host, boolean isHttps) {
        String url;
        if (isHttps && !host.startsWith("https://")) {
            url = "https://" + (host.startsWith("http://") ? host.substring("http://".length()) : host);
        } else if (host.startsWith("http://")) {
            url = host;
        } else if (host.startsWith("https://")) {
            url = host;
        } else {
            url = "http://" + host;
        }
        return url;
    }

    /**
     * 根据给定的参数自行判断协议
     */
    private HiPortalNetProtocol resolveProtocol(String url) {
        HiPortalNetProtocol protocol;
        if (url.startsWith("https://")) {
            protocol = HiPortalNetProtocol.HTTPS;
        } else {
            protocol = HiPortalNetProtocol.HTTP;
        }
        return protocol;
    }

    /**
     * 根据接口创建新对象
     */
    public <T> T newObject(Class<T> classType) {
        return HiModuleManager.getInstance().getNewObjectWithInterface(classType);
    }

    /**
     * 请求验证码
     */
    public VerificationCode2 requestVerifyCode(String host, int port, String userName, CodeImageSize imageSize, boolean isHttps) {
        // Without the service no code is requested, and the stored reference is left as it was.
        if (netService == null) {
            return null;
        }
        String url = buildUrl(host, isHttps);

        VerifyCodeRequest request = PortalLoginManager.getInstance().newObject(VerifyCodeRequest.class);
        AccountInfo accountInfo = PortalLoginManager.getInstance().newObject(AccountInfo.class);
        accountInfo.setAccountName(userName);
        accountInfo.setServerAddress(url);
        accountInfo.setPort(port);
        accountInfo.setNetProtocol(resolveProtocol(url));
        request.setAccountInfo(accountInfo);
        request.setCodeImageSize(imageSize);
        VerificationCode2 verificationCode = (VerificationCode2) netService.requestVerifyCode(request);
        // A null result also drops any earlier code, so login will not attach a stale one.
        if (verificationCode == null) {
            verificationCodeRef = null;
        } else {
            verificationCodeRef = new WeakReference<>(verificationCode);
        }
        return verificationCode;
    }

    public String getPasswordRulePrompt(HiPortalPasswordLevel level) {
        // The empty string is returned only when there is no service; otherwise the service's
        // value is passed through unchanged.
        String rule = "";
        if (netService != null) {
            rule = netService.getPasswordRulePrompt(level);
        }
        return rule;
    }

    /**
     * 清除该用户名下的保存的密码
     */
    public void clearSavedPassword(String mUrl, String mName, boolean isHttps) {
        List<SavedUserEntry> savedUserEntries = PortalPreferences.getInstance().getUserLoginInfo();

        // An entry matches only when the normalized URL, the user name and the https flag are all
        // equal; only its password is blanked, and the entry stays in the list.
        for (SavedUserEntry loginUserInfo : savedUserEntries) {
            Log.e("password+account", "当前服务器的地址" + PortalPreferences.getInstance().getServerUrl() +
                    "列表中用户的服务器地址" + loginUserInfo.getServerAddress() + "当前用户的名称" + PortalPreferences.getInstance().getUserName() + "列表中用户的用户名称" + loginUserInfo.getUserName());
            // mName must not be null, since equals is called on it.
            if (UrlUtils.formatUrl(mUrl, isHttps).equals(loginUserInfo.getServerAddress())
                    && mName.equals(loginUserInfo.getUserName()) && isHttps == loginUserInfo.isHttps()) {
                loginUserInfo.setPassword("");
                Log.e("password+account", "密码设置为空了");
            }
        }
        // The whole list is written back even when nothing matched.
        PortalPreferences.getInstance().setUserLoginInfo(savedUserEntries);
    }

    /**
     * 登录
     * */
    public boolean login(String host, int port, String userName, String inputPassword, String verifyCode, boolean rememberPassword, boolean isHttps) {
        if (netService == null) {
            return false;
        }
        AccountInfo accountInfo = newObject(AccountInfo.class);
        PasswordAuthority2 authorityInfo = newObject(PasswordAuthority2.class);

        GLog.d("HiPortalServerClient", "login verifyCode = " + verifyCode);
        // 如果当前验证码浏览为空又输入了验证码，那么重新构造一个验证码浏览。
        VerificationCode2 mVerificationCode = null;
        // Cases: a live stored code is reused; with none stored or already collected, a new object
        // is made only if the user typed a code; otherwise no code is attached.
        if (verificationCodeRef != null) {
            mVerificationCode = verificationCodeRef.get();
            GLog.d("HiPortalServerClient", "login mVerificationCodeWeakReference.get() = " + mVerificationCode);
        }
        if (mVerificationCode == null && !TextUtils.isEmpty(verifyCode)) {
            mVerificationCode = newObject(VerificationCode2.class);
        }
        GLog.d("HiPortalServerClient", "login newInstance(AbstractHiPortalVerificationCode.class) = " + mVerificationCode);
        if (mVerificationCode != null) {
            // When a stored code is reused, verifyCode is set on it even if empty, replacing any
            // earlier value.
            mVerificationCode.setCode(verifyCode);
            authorityInfo.setVerificationCode(mVerificationCode);
        }
        String url = buildUrl(host, isHttps);

        LoginRequest loginRequest = PortalLoginManager.getInstance().newObject(LoginRequest.class);
        accountInfo.setAccountName(userName);
        accountInfo.setServerAddress(url);
        accountInfo.setPort(port);
        accountInfo.setNetProtocol(resolveProtocol(url));
        authorityInfo.setPassword(inputPassword);
        authorityInfo.setRememberPassword(rememberPassword);
        loginRequest.setAccountInfo(accountInfo);
        loginRequest.setAuthorityInfo(authorityInfo);
        // Listeners hear onStart before the blocking service call, and exactly one of onDestroy or
        // onStop after it.
        for (LifecycleListener listener : listeners) {
            listener.onStart();
        }

        boolean result = netService.login(loginRequest);
        if (result) {
            // The code is dropped only on success; after a failure it stays, so a retry attaches
            // the same code object.
            verificationCodeRef = null;
            for (LifecycleListener listener : listeners) {
                listener.onDestroy();
            }
        } else {
            for (LifecycleListener listener : listeners) {
                listener.onStop();
            }
        }
        return result;
    }

    /**
     * 根据凭证访问。
     */
    public boolean loginWithToken(String mInputUrl, int port, String userName,
                                  String mAutoLoginToken, boolean isHttps) {
        // Same flow as login, except the authority carries the auto-login token and no
        // verification code is attached.
        if (netService == null) {
            return false;
        }

        AccountInfo accountInfo = newObject(AccountInfo.class);
        AutoLoginAuthority2 authorityInfo = newObject(AutoLoginAuthority2.class);
        String url = buildUrl(mInputUrl, isHttps);
        LoginRequest loginRequest = PortalLoginManager.getInstance().newObject(LoginRequest.class);
        accountInfo.setAccountName(userName);
        accountInfo.setServerAddress(url);
        accountInfo.setPort(port);
        accountInfo.setNetProtocol(resolveProtocol(url));
        authorityInfo.setAutoLoginToken(mAutoLoginToken);
        loginRequest.setAccountInfo(accountInfo);
        loginRequest.setAuthorityInfo(authorityInfo);
        for (LifecycleListener listener : listeners) {
            listener.onStart();
        }
        boolean result = netService.login(loginRequest);
        if (result) {
            // Success here also drops any pending verification code.
            verificationCodeRef = null;
            for (LifecycleListener listener : listeners) {
                listener.onDestroy();
            }
        } else {
            for (LifecycleListener listener : listeners) {
                listener.onStop();
            }
        }
        return result;
    }

    public boolean modifyPassword(String username, String oldPassword,
                                  String newPassword, String verifyId) {
        if (netService == null) {
            return false;
        }
        ModifyPasswordRequest newPassWordRequest = newObject(ModifyPasswordRequest.class);
        // Uses the logged-in account when one exists and otherwise starts from a new, empty
        // account object.
        AccountInfo accountInfo = getAccountInfo();
        if (accountInfo == null) {
            accountInfo = newObject(AccountInfo.class);
        }
        // The given user name is applied only when verifyId is empty; with a verifyId the account
        // name is not set here.
        if (TextUtils.isEmpty(verifyId)){
            accountInfo.setAccountName(username);
        }
        newPassWordRequest.setAccountInfo(accountInfo);
        newPassWordRequest.setOldPassword(oldPassword);
        newPassWordRequest.setNewPassword(newPassword);
        newPassWordRequest.setModifyPasswordId(verifyId);
        return netService.modifyPassword(newPassWordRequest);
    }

    public void clearPasswordInUserMap(String mInputUrl,
                                       String userName, boolean isHttps) {
        Map<String, List<SavedUserEntry>> serverToUserLoginInfoMap = PortalPreferences.getInstance().getServerToUserLoginInfo();
        // The map is keyed by the normalized URL, so an input that formats to a different string
        // than the stored key finds nothing.
        if (serverToUserLoginInfoMap.isEmpty() || !serverToUserLoginInfoMap.keySet().contains(UrlUtils.formatUrl(mInputUrl, isHttps))) {
            return;
        }
        List<SavedUserEntry> userNameLoginInfos = serverToUserLoginInfoMap.get(UrlUtils.formatUrl(mInputUrl, isHttps));
        if (userNameLoginInfos == null || userNameLoginInfos.size() == 0) {
            return;
        }
        for (SavedUserEntry loginUserInfo : userNameLoginInfos) {
            Log.e("password+user", "当前服务器的地址" + PortalPreferences.getInstance().getServerUrl() +
                    "列表中用户的服务器地址" + loginUserInfo.getServerAddress() + "当前用户的名称" + PortalPreferences.getInstance().getUserName() + "列表中用户的用户名称" + loginUserInfo.getUserName());
            // Same three-way match as clearSavedPassword, but applied only to the list stored
            // under this server's key.
            if (UrlUtils.formatUrl(mInputUrl, isHttps).equals(loginUserInfo.getServerAddress())
                    && userName.equals(loginUserInfo.getUserName()) && isHttps == loginUserInfo.isHttps()) {
                loginUserInfo.setPassword("");
                Log.e("password+user", "密码设置为空了");
            }
        }
        // The whole map is written back even when no entry matched.
        PortalPreferences.getInstance().setServerToUserLoginInfo(serverToUserLoginInfoMap);
    }

    /**
     * 当前是否已登录
     *
     * @return 是否存在登录的账号信息
     */
    public boolean isLoggedIn() {
        // Logged in means the service reports account info; with no service this is always false.
        return getAccountInfo() != null;
    }


    public AccountInfo getAccountInfo() {
        if (netService == null) {
            return null;
        }
        return netService.getAccountInfo();
    }

    public String getAutoLoginToken() {
        if (netService == null) {
            return null;
        }
        return netService.getAutoLoginToken();
    }

    public boolean logout() {
        if (netService != null) {
            // Local gesture and auto-login data are cleared only when a service exists, before the
            // service logout is tried.
            PortalPreferences.getInstance().clearGesture();
            PortalPreferences.getInstance().clearAutoLoginTicket();
        }
        // True only when a service exists and its logout reports success.
        return netService != null && netService.logout();
    }

    public HiPortalPasswordLevel getCheckPasswordLevel() {
        if (netService != null) {
            return netService.getCheckPasswordLevel();
        }
        // Falls back to DANGEROUS when there is no service to ask.
        return HiPortalPasswordLevel.DANGEROUS;
    }
}
