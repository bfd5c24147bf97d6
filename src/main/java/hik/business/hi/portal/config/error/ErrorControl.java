package hik.business.hi.portal.config.error;

/**
 * Lets the host app classify a login error (code and module from HiErrorManager) for the login
 * screen.
 */
public interface ErrorControl {
    /** True when the error asks the user to change the password. */
    boolean changePasswordError(String message, int errorCode);

    /** True when the saved password of the account must be forgotten. */
    boolean clearPasswordError(String message, int errorCode);

    boolean ezvizSDKError(String message, int errorCode);

    /** The text shown for the error. */
    String showErrorMsg(String message, int errorCode);

    /** True when the login screen must ask for a verification code. */
    boolean showVerifyCodeError(String message, int errorCode);
}
