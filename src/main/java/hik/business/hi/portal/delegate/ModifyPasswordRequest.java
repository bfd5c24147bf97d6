/*
 * Holds what a password change needs: the account, the old and new passwords, and an id for the
 * change. Every field stays null until it is set, and nothing here checks the values.
 */
package hik.business.hi.portal.delegate;

/**
 * 修改密码请求
 */
public class ModifyPasswordRequest {
    private AccountInfo accountInfo;
    private String oldPassword;
    private String newPassword;
    private String modifyPasswordId;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getModifyPasswordId() {
        return modifyPasswordId;
    }

    public void setModifyPasswordId(String modifyPasswordId) {
        this.modifyPasswordId = modifyPasswordId;
    }
}
