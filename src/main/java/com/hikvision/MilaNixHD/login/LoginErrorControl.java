/*
 * Classifies login errors for the portal's login screen. Each method wraps the code and message in
 * an ErrorInfo and compares it with ErrorFactory.isSameError against a fixed set of known errors.
 * changePasswordError and showVerifyCodeError read the server held by LoginInstance and answer
 * false while there is none, so they only give useful answers after a login attempt has created
 * one. showErrorMsg builds the text shown to the user and appends the remaining attempts when the
 * server reports a positive retry count. The class keeps no state of its own and reads everything
 * from the LoginInstance, ProjectManager and ServerSession singletons.
 */
package com.hikvision.MilaNixHD.login;

import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.error.ErrorInfo;
import com.hikvision.MilaNixHD.R;

import hik.business.hi.portal.config.error.ErrorControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.Server;

public class LoginErrorControl implements ErrorControl {
    @Override
    public boolean changePasswordError(String message, int errorCode) {
        ErrorInfo errorInfo = new ErrorInfo(errorCode, message);
        Server server = ((Server) LoginInstance.getInstance().getServer());
        // Without a server from LoginInstance the answer is false, even for a matching error code.
        if (server == null) {
            return false;
        }

        // True when the error matches any of the four password states: expired, reset, too weak or
        // first login. The checks stop at the first match.
        return ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordExpired())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordReset())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordTooWeak())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.firstLogin());
    }

    @Override
    public boolean clearPasswordError(String message, int errorCode) {
        ErrorInfo errorInfo = new ErrorInfo(errorCode, message);
        // Unlike the other checks this needs no server, so it still answers when server creation
        // failed.
        return ErrorFactory.isSameError(errorInfo, ErrorFactory.wrongPassword())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.accountNotExist())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.clientIpLocked());
    }

    @Override
    public boolean ezvizSDKError(String s, int i) {
        // Always false, so no error is placed in this category.
        return false;
    }


    @Override
    public String showErrorMsg(String message, int errorCode) {
        String errorMsg;
        ErrorInfo errorInfo = new ErrorInfo(errorCode, message);
        // This is the server of the latest login attempt, so the retry count belongs to that
        // attempt.
        DOServer server = LoginInstance.getInstance().getServer();
        int retryCount;
        if (server != null) {
            retryCount = server.getRetryCount();
        } else {
            // -1 stands for no server and fails the retryCount > 0 test below, so no attempts
            // suffix is added.
            retryCount = -1;
        }
        // Example: a wrong password with retryCount 3 gives the base error message, then the
        // remaining-attempts text, then "3". A count of 0 falls through to the plain message.
        if (retryCount > 0 &&
                (ErrorFactory.isSameError(errorInfo, ErrorFactory.wrongPassword()) || ErrorFactory.isSameError(errorInfo, ErrorFactory.loginAccountRisk()))) {
            errorMsg = ErrorMessages.getErrorMessage(errorInfo) + ServerSession.getInstance().getContext().getString(R.string.os_hcm_RemainingAttempts) + retryCount;
        } else {
            // From here on the retry count is zero or unknown, and a wrong password gets the plain
            // message.
            if (ErrorFactory.isSameError(errorInfo, ErrorFactory.wrongPassword())) {
                errorMsg = ErrorMessages.getErrorMessage(errorInfo);
            } else if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS && ErrorFactory.isSameError(errorInfo, ErrorFactory.adminFirstLogin())
                    || ProjectManager.getInstance().getMode() == 2 && ErrorFactory.isSameError(errorInfo, ErrorFactory.adminFirstLogin())) {
                // 设备未激活
                errorMsg = ErrorMessages.buildMessage(errorInfo, ServerSession.getInstance().getContext().getString(R.string.os_hcm_DeviceInactive));
            } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.loginInvalid())) {
                // The login-invalid, login-expired and default branches all give the standard
                // message for the code.
                errorMsg = ErrorMessages.getErrorMessage(errorInfo);
            } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.loginExpired())) {
                errorMsg = ErrorMessages.getErrorMessage(errorInfo);
            } else {
                errorMsg = ErrorMessages.getErrorMessage(errorInfo);
            }
        }


        return errorMsg;

    }

    @Override
    public boolean showVerifyCodeError(String message, int errorCode) {
        ErrorInfo errorInfo = new ErrorInfo(errorCode, message);
        // Same server precondition as changePasswordError: false when there is no server.
        Server server = ((Server) LoginInstance.getInstance().getServer());
        if (server == null) {
            return false;
        }


        // True for wrong password, account risk, wrong verify code or expired verify code. Wrong
        // password and account risk are also the errors that get the remaining-attempts suffix in
        // showErrorMsg.
        return ErrorFactory.isSameError(errorInfo, ErrorFactory.wrongPassword())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.loginAccountRisk())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.wrongVerifyCode())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.verifyCodeExpired());
    }
}
