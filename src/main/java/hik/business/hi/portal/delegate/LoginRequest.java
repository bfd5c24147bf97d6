/*
 * Pairs the account to log in to with its credential, an AuthorityInfo subclass such as
 * AutoLoginAuthority2; both stay null until they are set.
 */
package hik.business.hi.portal.delegate;

/**
 * 登录请求
 */
public class LoginRequest {
    private AccountInfo accountInfo;
    private AuthorityInfo authorityInfo;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AuthorityInfo getAuthorityInfo() {
        return authorityInfo;
    }

    public void setAuthorityInfo(AuthorityInfo authorityInfo) {
        this.authorityInfo = authorityInfo;
    }
}
