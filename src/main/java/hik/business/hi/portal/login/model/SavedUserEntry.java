/*
 * An account record whose server string, user name and protocol flag are fixed at construction;
 * only the password can be replaced. LoginActivity.putFirst compares those three values to find
 * duplicates.
 */
package hik.business.hi.portal.login.model;

/**
 * 保存的登录账号：服务器地址（协议头 + 主机:端口）、用户名、密码（未记住时为空）
 */
public class SavedUserEntry {
    private String serverAddress;
    private String userName;
    private String password;
    private boolean https;

    /**
     * All four values are taken as given; LoginActivity passes an empty password for accounts that
     * are not remembered.
     */
    public SavedUserEntry(String serverAddress, String userName, String password, boolean https) {
        this.serverAddress = serverAddress;
        this.userName = userName;
        this.password = password;
        this.https = https;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isHttps() {
        return https;
    }

    /** The login's protocol flag (true for HTTPS), as the account switch passes it on. */
    public boolean getLoginParam() {
        return https;
    }
}
