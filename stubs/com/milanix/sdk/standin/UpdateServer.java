// Stands in for the app's update server (the maker's, not reachable here): an HTTP server on this
// machine at the app's version check address (the string hi_portal_version_check_url), answering
// with the newest version of the app that the platform data file gives ("appVersion"). It runs
// while the platform stand-in holds data that gives one.
package com.milanix.sdk.standin;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import hik.business.hi.portal.R;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class UpdateServer {
    private static HttpServer server;

    private UpdateServer() {
    }

    /** Stops the running server and starts one for the data when it gives a version. */
    static synchronized void serve(Platform.Data data) {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (data == null || data.appVersion == null) {
            return;
        }
        try {
            URL url = new URL(HiFrameworkApplication.getInstance().getString(R.string.hi_portal_version_check_url));
            server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
            server.createContext(url.getPath(), exchange -> {
                byte[] body = data.appVersion.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        } catch (IOException e) {
            // e.g. another run of the host on this machine has the address
            Log.w("UpdateServer", "not started: " + e);
        }
    }
}
