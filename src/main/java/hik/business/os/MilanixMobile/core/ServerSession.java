/*
 * Holds one process-wide session that pairs the logged-in server with its user, plus a separately
 * set current server. A keep-alive callback forwards connection errors to KeepAliveErrorHandler,
 * but only for the session's own server. release() clears buffers, drops the references and the
 * singleton, so the next getInstance() starts an empty session.
 */
package hik.business.os.MilanixMobile.core;

import android.content.Context;

import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.KeepAliveCB;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.cache.KeepAliveErrorHandler;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.common.hi.framework.manager.HiFrameworkApplication;

public class ServerSession {

    private Server server;
    private DOUser user;

    private Server currentServer;

    private static ServerSession session;

    private KeepAliveCB keepAliveCallback = new ServerKeepAliveCallback();

    private ServerSession() {
    }

    public static synchronized ServerSession getInstance() {
        if (session == null) {
            session = new ServerSession();
        }
        return session;
    }

    public void setCurrentServer(Server server) {
        this.currentServer = server;
    }

    public void setSession(Server server, DOUser user) {
        this.server = server;
        this.user = user;
    }

    /**
     * destroy
     */
    public void release() {
        // Once this runs, getKeepAliveCallback on this instance returns null.
        keepAliveCallback = null;

        if (server != null) {
            server.clearAllBuffer(new ErrorInfo(), true);
        }
        server = null;
        user = null;
        // Holders of the old instance keep a stripped object, and getInstance() builds a new one.
        session = null;
    }

    public KeepAliveCB getKeepAliveCallback() {
        return keepAliveCallback;
    }

    public Server getServer() {
        return server;
    }

    public DOUser getUser() {
        return user;
    }

    public Server getCurrentServer() {
        return currentServer;
    }

    public Context getContext() {
        return HiFrameworkApplication.getInstance();
    }

    public class ServerKeepAliveCallback extends KeepAliveCB {

        /**
         * getInstance() rebuilds an empty session after release(), so a later callback with any
         * non-null server fails the identity check and returns early.
         */
        @Override
        public void keepAliveBrokenCallBack(DOServer server, ErrorInfo errorInfo) {
            // 只处理当前会话的server
            if (server != ServerSession.this.getInstance().getServer()) {
                return;
            }

            KeepAliveErrorHandler.getInstance().handleError(errorInfo);
        }
    }

}
