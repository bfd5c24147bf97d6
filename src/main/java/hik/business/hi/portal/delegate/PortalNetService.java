/*
 * Network operations the host implements for the portal: account and auto-login token lookup,
 * password-level rules, login, logout, password change and verification-code images.
 */
package hik.business.hi.portal.delegate;

/**
 * 门户的网络服务，由宿主应用实现（登录、注销、验证码、修改密码）
 */
public interface PortalNetService {
    AccountInfo getAccountInfo();

    String getAutoLoginToken();

    HiPortalPasswordLevel getCheckPasswordLevel();

    String getPasswordRulePrompt(HiPortalPasswordLevel passwordLevel);

    boolean login(LoginRequest loginRequest);

    boolean logout();

    boolean modifyPassword(ModifyPasswordRequest modifyPasswordRequest);

    VerifyCodeInfo requestVerifyCode(VerifyCodeRequest verifyCodeRequest);
}
