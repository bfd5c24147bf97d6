// Stand-in for the module framework's error keeper (hik.common.hi.framework, outside code): the last
// error a module reported, read by whoever shows it.
package hik.common.hi.framework.manager;

public class HiErrorManager {
    private static HiError lastError;

    public static synchronized void setLastError(String errorMessage, int errorCode, String errorModule) {
        lastError = new HiError(errorMessage, errorCode, errorModule);
    }

    public static synchronized HiError getLastError() {
        return lastError;
    }
}
