/*
 * Input for a verification code request: the account it is for and the wanted image size, both
 * plain fields that start null.
 */
package hik.business.hi.portal.delegate;

/**
 * 验证码请求
 */
public class VerifyCodeRequest {
    private AccountInfo accountInfo;
    private CodeImageSize codeImageSize;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public CodeImageSize getCodeImageSize() {
        return codeImageSize;
    }

    public void setCodeImageSize(CodeImageSize codeImageSize) {
        this.codeImageSize = codeImageSize;
    }
}
