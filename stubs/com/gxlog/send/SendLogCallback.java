// Stand-in for the log library's upload callback (com.gxlog, outside code).
package com.gxlog.send;

public interface SendLogCallback {
    void sendLogFail(int code, String reason, boolean allLogSuccess);

    void sendLogSuccess(boolean allLogSuccess);
}
