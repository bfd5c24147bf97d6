/*
 * Credential that carries an auto-login token in place of a password; the token is null until it
 * is set.
 */
package hik.business.hi.portal.delegate;

/**
 * 自动登录凭证
 */
public class AutoLoginAuthority2 extends AuthorityInfo {
    private String autoLoginToken;

    public String getAutoLoginToken() {
        return autoLoginToken;
    }

    public void setAutoLoginToken(String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }
}
