// Stands in for the SDK's native server manager (DOServerManager): a server object is made only
// for the platform's own address and port.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOServerManager;
import com.milanix.sdk.domain.KeepAliveCB;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DOServerManager.class)
public class ShadowDOServerManager {

    @Implementation
    protected DOServer createServer(String address, int port, KeepAliveCB keepAliveCB, ErrorInfo error,
                                    boolean needKeepAlive) {
        Platform platform = Platform.get();
        if (address == null || !address.equals(platform.data.address) || port != platform.data.port) {
            Platform.fail(error, ErrorDefine.ERROR_NETWORK_INVALID());
            return null;
        }
        ShadowDOServer.Conn conn = new ShadowDOServer.Conn();
        conn.keepAlive = keepAliveCB;
        return platform.fresh(conn, "Server", DOServer.class);
    }
}
