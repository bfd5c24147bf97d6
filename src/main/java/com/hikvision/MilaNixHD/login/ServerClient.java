/*
 * Adapts the portal's network-service interface to LoginInstance. Login, logout, password change
 * and verify-code requests are forwarded to the singleton after the portal's request objects are
 * cast to this package's concrete types. The account is kept only after a successful login,
 * dropped on logout, and returned by getAccountInfo. Password level and rule prompts read the
 * current server's strength and the project type and mode set during login, so they depend on a
 * login attempt having run first.
 */
package com.hikvision.MilaNixHD.login;

import android.content.Context;

import com.milanix.sdk.domain.DOServer;
import com.hikvision.MilaNixHD.R;
import com.hikvision.MilaNixHD.login.entity.AutoLoginAuthority;
import com.hikvision.MilaNixHD.login.entity.LoginAccount;
import com.hikvision.MilaNixHD.login.entity.PasswordAuthority;
import com.hikvision.MilaNixHD.login.entity.VerificationCode;
import com.hikvision.MilaNixHD.login.param.ModifyPasswordParam;
import com.hikvision.MilaNixHD.login.param.VerificationCodeParam;

import hik.business.hi.portal.delegate.AccountInfo;
import hik.business.hi.portal.delegate.HiPortalNetProtocol;
import hik.business.hi.portal.delegate.HiPortalPasswordLevel;
import hik.business.hi.portal.delegate.LoginRequest;
import hik.business.hi.portal.delegate.ModifyPasswordRequest;
import hik.business.hi.portal.delegate.PasswordLevelRequest;
import hik.business.hi.portal.delegate.PortalNetService;
import hik.business.hi.portal.delegate.VerifyCodeInfo;
import hik.business.hi.portal.delegate.VerifyCodeRequest;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.List;

public class ServerClient implements PortalNetService {
    /**
     * Set only by a successful login and cleared by logout. A failed login leaves the previous
     * account in place.
     */
    private LoginAccount mLoginAccount;

    public HiPortalPasswordLevel checkPasswordLevel(PasswordLevelRequest passwordLevelRequest) {
        return null;
    }

    @Override
    public AccountInfo getAccountInfo() {
        return mLoginAccount;
    }

    @Override
    public String getAutoLoginToken() {
        // Null when LoginInstance has no server; otherwise that server's certificate.
        String certificate = null;
        DOServer doServer = LoginInstance.getInstance().getServer();
        if (doServer != null) {
            certificate = doServer.getCertificate();
        }
        return certificate;
    }

    @Override
    public HiPortalPasswordLevel getCheckPasswordLevel() {
        HiPortalPasswordLevel level;
        // Requires a server from a prior login attempt.
        int passwordStrength = LoginInstance.getInstance().getServer().getPasswordStrength();
        // Maps 0 to DANGEROUS, 1 to LOW, 2 to MEDIUM, and any other value, including negatives, to
        // HIGH.
        switch (passwordStrength) {
            case 0:
                level = HiPortalPasswordLevel.DANGEROUS;
                break;
            case 1:
                level = HiPortalPasswordLevel.LOW;
                break;
            case 2:
                level = HiPortalPasswordLevel.MEDIUM;
                break;
            default:
                level = HiPortalPasswordLevel.HIGH;
                break;
        }
        return level;
    }

    @Override
    public String getPasswordRulePrompt(HiPortalPasswordLevel passwordLevel) {
        Context appContext = HiFrameworkApplication.getInstance().getApplicationContext();

        // The ACCESS type or mode 2 always gets the general rule text, whatever the level.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS
                || ProjectManager.getInstance().getMode() == 2
                ) {
            return appContext.getString(R.string.os_hcm_PasswordRuleError);
        } else {
            // Otherwise a DANGEROUS or null level gets no prompt. HIGH returns the risk text, and
            // MEDIUM and LOW return the same strength tips modifyPassword uses for strengths 2 and
            // 1.
            if (passwordLevel == HiPortalPasswordLevel.DANGEROUS) {
                return null;
            } else if (passwordLevel == HiPortalPasswordLevel.HIGH) {

                return appContext.getString(R.string.os_hcm_PasswordRisk);

            } else if (passwordLevel == HiPortalPasswordLevel.MEDIUM) {

                return appContext.getString(R.string.os_hcm_LoginPwdTipMiddle);

            } else if (passwordLevel == HiPortalPasswordLevel.LOW) {

                return appContext.getString(R.string.os_hcm_LoginPwdTipWeak);

            }
        }
        return null;
    }

    @Override
    public boolean login(LoginRequest loginRequest) {
        boolean isSuccess = false;
        LoginAccount account = (LoginAccount) loginRequest.getAccountInfo();

        PasswordAuthority passwordAuthority = null;
        AutoLoginAuthority autoLoginAuthority = null;

        // Only these two authority types are handled. Any other type leaves both null, skips login
        // and returns false.
        if (loginRequest.getAuthorityInfo() instanceof PasswordAuthority) {
            passwordAuthority = (PasswordAuthority) loginRequest.getAuthorityInfo();
        } else if (loginRequest.getAuthorityInfo() instanceof AutoLoginAuthority) {
            autoLoginAuthority = (AutoLoginAuthority) loginRequest.getAuthorityInfo();
        }

        // Auto login is checked first and calls the token overload with the token as the password.
        // HTTPS is used only when the account's protocol is HTTPS.
        if (autoLoginAuthority != null) {
            isSuccess = LoginInstance.getInstance().login(account.getServerAddress(), account.getPort(), account.getAccountName(), autoLoginAuthority.getAutoLoginToken(), account.getNetProtocol() == HiPortalNetProtocol.HTTPS);
        } else if (passwordAuthority != null) {
            VerificationCode verificationCode = (VerificationCode) passwordAuthority.getVerificationCode();
            // A missing verification code becomes an empty string, the same value the token path
            // sends.
            String verifyCode = verificationCode != null ? verificationCode.getCode() : "";
            isSuccess = LoginInstance.getInstance().login(account.getServerAddress(), account.getPort(), account.getAccountName(), passwordAuthority.getPassword(), verifyCode, passwordAuthority.isRememberPassword(), account.getNetProtocol() == HiPortalNetProtocol.HTTPS);
        }

        // Stored only on success, so getAccountInfo keeps the previous account after a failure.
        if (isSuccess) {
            mLoginAccount = account;
        }
        return isSuccess;
    }

    @Override
    public boolean logout() {
        // The account is dropped before delegating, and LoginInstance.logout always returns true.
        mLoginAccount = null;
        return LoginInstance.getInstance().logout();
    }

    @Override
    public boolean modifyPassword(ModifyPasswordRequest modifyPasswordRequest) {
        // The request must be a ModifyPasswordParam; the cast fails for any other implementation.
        ModifyPasswordParam modifyPasswordParam = (ModifyPasswordParam) modifyPasswordRequest;
        return LoginInstance.getInstance().modifyPassword(modifyPasswordParam);
    }

    public List<String> queryValidMenukeys() {
        return null;
    }

    @Override
    public VerifyCodeInfo requestVerifyCode(VerifyCodeRequest verifyCodeRequest) {
        VerificationCodeParam param = (VerificationCodeParam) verifyCodeRequest;
        // Returns a VerificationCode, or null on failure, as the portal's VerifyCodeInfo.
        return LoginInstance.getInstance().requestVerifyCode(param);
    }
}
