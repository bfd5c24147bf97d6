/*
 * Plain holder for the account a login or password change targets: name, server address, port and
 * protocol.
 */
package hik.business.hi.portal.delegate;

/**
 * 登录账号：服务器地址（含协议头）、端口、用户名、协议
 */
public class AccountInfo {
    private String accountName;
    private String serverAddress;
    /**
     * The port starts at 0 until it is set, and nothing here checks its range.
     */
    private int port;
    /**
     * Defaults to HTTP when no protocol is set.
     */
    private HiPortalNetProtocol netProtocol = HiPortalNetProtocol.HTTP;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public HiPortalNetProtocol getNetProtocol() {
        return netProtocol;
    }

    public void setNetProtocol(HiPortalNetProtocol netProtocol) {
        this.netProtocol = netProtocol;
    }
}
