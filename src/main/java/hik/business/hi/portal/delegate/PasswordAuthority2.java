/*
 * Holds a password login's credentials on top of AuthorityInfo: the password, whether to remember
 * it, and an optional verification code that carries the server's image and the typed text. Every
 * field is a plain get/set pair with no checks.
 */
package hik.business.hi.portal.delegate;

/**
 * 密码登录凭证
 */
public class PasswordAuthority2 extends AuthorityInfo {
    private String password;
    private boolean rememberPassword;
    private VerificationCode2 verificationCode;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public VerificationCode2 getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(VerificationCode2 verificationCode) {
        this.verificationCode = verificationCode;
    }
}
