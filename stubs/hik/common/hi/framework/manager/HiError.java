// Stand-in for the module framework's error record (hik.common.hi.framework, outside code).
package hik.common.hi.framework.manager;

public class HiError {
    private String errorMessage;
    private final int errorCode;
    private final String errorModule;

    public HiError(String errorMessage, int errorCode, String errorModule) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.errorModule = errorModule;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorModule() {
        return errorModule;
    }
}
