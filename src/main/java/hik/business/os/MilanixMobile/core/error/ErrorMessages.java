/*
 * Turns an SDK ErrorInfo into one display line of the form "description (module,code)", taking the
 * descriptions from app string resources. getErrorMessage first handles a null input or one
 * without a module, then logs the module and code. Next it walks one long if-else chain: a success
 * match, then module-name checks for streaming and playback errors picked by code, then each
 * ErrorFactory error in turn, with a generic description as the fallback. buildMessage formats the
 * chosen ErrorInfo. Only the first matching branch runs, so branch order decides the result
 * wherever checks overlap.
 */
package hik.business.os.MilanixMobile.core.error;

import android.text.TextUtils;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.util.Logger;

/**
 * Holds only static methods; the public constructor has nothing to set up.
 */
public class ErrorMessages {

    public ErrorMessages(){

    }
    /**
     * 获取异常描述
     */
    public static String getErrorMessage(ErrorInfo inputErrorInfo) {
        // A null error gives an empty string rather than a formatted message.
        if (null == inputErrorInfo) {
            return "";
        }
        // With no module, the input's own toString is returned as it is, which skips logging, the
        // mapping chain and the "(module,code)" suffix.
        if(null==inputErrorInfo.getErrorModule() || inputErrorInfo.getErrorModule().length()==0){
            return inputErrorInfo.toString();
        }

        // Logs the module and code before any mapping, so the raw values are recorded even when
        // the description is replaced.
        Logger.info("LocalErrorManager", "ErrorInfo:" + inputErrorInfo.getErrorModule() + " "
                + inputErrorInfo.getErrorCode());

        // Working copy that each branch may replace; no branch changes the input object itself.
        ErrorInfo errorInfo = inputErrorInfo;

        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            // Checked first, so a success never falls through to an error description in a later
            // branch.
            errorInfo = ErrorFactory.success();
        } else if ("SMSStream".equals(errorInfo.getErrorModule())) {
            // Every SMSStream error, whatever its code, gets the receive-data timeout text and
            // keeps the input's module and code.
            errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                    errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_ReceiveDataTimeout));
        } else if ("PlayCore".equals(errorInfo.getErrorModule())) {
            // PlayCore is split by code: 2 gives the stream timeout text, 3 the play timeout text,
            // and any other code the play failure text, each keeping the input's module and code.
            if (errorInfo.getErrorCode() == 2) {
                errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                        errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_StreamTimeOut));
            }  else if (errorInfo.getErrorCode() == 3) {
                errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                        errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_PlayTimeOut));
            } else {
                // Default PlayCore case, so a PlayCore error always gets a play-specific text and
                // never the generic one.
                errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                        errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_PlayFailed));
            }
        } else if ("PlayM4".equals(errorInfo.getErrorModule())) {
            // PlayM4 errors of any code share the play failure text that PlayCore uses as its
            // fallback.
            errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                    errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_PlayFailed));
        } else if ("DWalkie".equals(errorInfo.getErrorModule())) {
            // Every DWalkie error is shown with the two-way audio stopped text.
            errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                    errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_TwoWayAudioStopped));
        } else if ("HiPLayerSDK".equals(errorInfo.getErrorModule())) {
            // HiPLayerSDK maps codes 1, 3, 9 and 11. Any other code matches no inner branch, so
            // errorInfo stays the input with its own description, and the ErrorFactory comparisons
            // below are skipped because this module branch was already taken.
            if (errorInfo.getErrorCode() == 1) {
                // Code 1 here is the only place in the chain that uses the streaming-failed text.
                errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                        errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_StreamingFailed));
            } else if (errorInfo.getErrorCode() == 3) {
                // Code 3 here means stream timeout, whereas code 3 under PlayCore means play
                // timeout, so codes are read per module.
                errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                        errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_StreamTimeOut));
            } else if (errorInfo.getErrorCode() == 9) {
                // Code 9 reuses the play timeout text that PlayCore gives for code 3.
                errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                        errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_PlayTimeOut));
            } else if (errorInfo.getErrorCode() == 11) {
                // Code 11 is the only case that uses the secret-key error text.
                errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                        errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_SecretKeyError));
            }
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.netException())) {
            // From here on, each branch compares against an ErrorFactory error through isSameError
            // and, on a match, switches to the factory's object, so the description, module and
            // code shown come from that object rather than from the input.
            errorInfo = ErrorFactory.netException();
        }  else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.licenseNotActivated())) {
            errorInfo = ErrorFactory.licenseNotActivated();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.licenseExpired())) {
            errorInfo = ErrorFactory.licenseExpired();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.serverException())) {
            errorInfo = ErrorFactory.serverException();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.serverDefinedError())) {
            // A match here is replaced by the factory's object, so any description the input
            // carried is not shown.
            errorInfo = ErrorFactory.serverDefinedError();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.keepAliveMaxFailed())) {
            errorInfo = ErrorFactory.keepAliveMaxFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.kickedOff())) {
            errorInfo = ErrorFactory.kickedOff();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.wrongPassword())) {
            errorInfo = ErrorFactory.wrongPassword();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.accountFrozen())) {
            errorInfo = ErrorFactory.accountFrozen();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.wrongVerifyCode())) {
            errorInfo = ErrorFactory.wrongVerifyCode();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.getVerifyCodeFailed())) {
            errorInfo = ErrorFactory.getVerifyCodeFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.verifyCodeExpired())) {
            errorInfo = ErrorFactory.verifyCodeExpired();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.wanAddressInvalid())) {
            errorInfo = ErrorFactory.wanAddressInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.maxLoginReached())) {
            errorInfo = ErrorFactory.maxLoginReached();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.accountExpired())) {
            errorInfo = ErrorFactory.accountExpired();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.userPermissionDenied())) {
            errorInfo = ErrorFactory.userPermissionDenied();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.accountNotExist())) {
            errorInfo = ErrorFactory.accountNotExist();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.permissionDenied())) {
            errorInfo = ErrorFactory.permissionDenied();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.recordPositionNotExist())) {
            errorInfo = ErrorFactory.recordPositionNotExist();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {
            errorInfo = ErrorFactory.noData();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.loginAccountRisk())) {
            errorInfo = ErrorFactory.loginAccountRisk();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.userRightExpired())) {
            errorInfo = ErrorFactory.userRightExpired();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.domainServerConnectFailed())) {
            errorInfo = ErrorFactory.domainServerConnectFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.firstLogin())) {
            errorInfo = ErrorFactory.firstLogin();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.adminFirstLogin())) {
            errorInfo = ErrorFactory.adminFirstLogin();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordExpired())) {
            errorInfo = ErrorFactory.passwordExpired();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordReset())) {
            errorInfo = ErrorFactory.passwordReset();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordTooWeak())) {
            errorInfo = ErrorFactory.passwordTooWeak();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.oldPasswordWrong())) {
            errorInfo = ErrorFactory.oldPasswordWrong();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.resourceNotExist())) {
            errorInfo = ErrorFactory.resourceNotExist();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.viewNameExists())) {
            errorInfo = ErrorFactory.viewNameExists();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.clientIpLocked())) {
            errorInfo = ErrorFactory.clientIpLocked();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.accountInactive())) {
            errorInfo = ErrorFactory.accountInactive();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.paramError())) {
            errorInfo = ErrorFactory.paramError();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceConnectLimitReached())) {
            errorInfo = ErrorFactory.deviceConnectLimitReached();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrConnectLimitReached())) {
            errorInfo = ErrorFactory.dvrConnectLimitReached();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.badRequest())) {
            errorInfo = ErrorFactory.badRequest();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.sdCardNoSpace())) {
            errorInfo = ErrorFactory.sdCardNoSpace();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceWrongPassword())) {
            errorInfo = ErrorFactory.deviceWrongPassword();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceConnectFailed())) {
            errorInfo = ErrorFactory.deviceConnectFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceNoPermission())) {
            errorInfo = ErrorFactory.deviceNoPermission();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceBusy())) {
            errorInfo = ErrorFactory.deviceBusy();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrResourceInsufficient())) {
            errorInfo = ErrorFactory.dvrResourceInsufficient();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceResourceInsufficient())) {
            errorInfo = ErrorFactory.deviceResourceInsufficient();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.audioOccupied())) {
            errorInfo = ErrorFactory.audioOccupied();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceNotSupported())) {
            errorInfo = ErrorFactory.deviceNotSupported();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.vsmDeviceNotSupported())) {
            errorInfo = ErrorFactory.vsmDeviceNotSupported();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.imageNotExist())) {
            errorInfo = ErrorFactory.imageNotExist();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.rsConfigError())) {
            errorInfo = ErrorFactory.rsConfigError();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.queryRecordSettingFailed())) {
            errorInfo = ErrorFactory.queryRecordSettingFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.useHttp())) {
            errorInfo = ErrorFactory.useHttp();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.useHttps())) {
            errorInfo = ErrorFactory.useHttps();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.remoteOffline())) {
            errorInfo = ErrorFactory.remoteOffline();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.smsIpPortError())) {
            errorInfo = ErrorFactory.smsIpPortError();
        }  else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.cloudStorageKeyNotConfigured())) {
            errorInfo = ErrorFactory.cloudStorageKeyNotConfigured();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.userNoAvailableRole())) {
            errorInfo = ErrorFactory.userNoAvailableRole();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.plateExists())) {
            errorInfo = ErrorFactory.plateExists();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.ptzPresetNotExist())) {
            errorInfo = ErrorFactory.ptzPresetNotExist();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.personQueueEmpty())) {
            errorInfo = ErrorFactory.personQueueEmpty();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.personQueueOffline())) {
            errorInfo = ErrorFactory.personQueueOffline();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.personQueueControlFailed())) {
            errorInfo = ErrorFactory.personQueueControlFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.nvrPresetSearchNotSupported())) {
            errorInfo = ErrorFactory.nvrPresetSearchNotSupported();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.givenNameInvalid())) {
            errorInfo = ErrorFactory.givenNameInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.familyNameInvalid())) {
            errorInfo = ErrorFactory.familyNameInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.codeInvalid())) {
            errorInfo = ErrorFactory.codeInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.nameInvalid())) {
            errorInfo = ErrorFactory.nameInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.passwordInvalid())) {
            errorInfo = ErrorFactory.passwordInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.emailInvalid())) {
            errorInfo = ErrorFactory.emailInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.phoneInvalid())) {
            errorInfo = ErrorFactory.phoneInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.descriptionInvalid())) {
            errorInfo = ErrorFactory.descriptionInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.effectivePeriod())) {
            errorInfo = ErrorFactory.effectivePeriod();
        } else if(ErrorFactory.isSameError(errorInfo, ErrorFactory.sessionInvalid())){
            // Unlike its neighbours, a session-invalid match builds a new ErrorInfo that keeps the
            // input's module and code but takes its description from the invalid-session string.
            errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                    errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_InvalidSession));
        }else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.loginInvalid())) {
            errorInfo = ErrorFactory.loginInvalid();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.loginExpired())) {
            errorInfo = ErrorFactory.loginExpired();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.doorNotExist())) {
            errorInfo = ErrorFactory.doorNotExist();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.acsDeviceOffline())) {
            errorInfo = ErrorFactory.acsDeviceOffline();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrErrOutOfResource())) {
            errorInfo = ErrorFactory.dvrErrOutOfResource();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrErrLocalIpConflict())) {
            errorInfo = ErrorFactory.dvrErrLocalIpConflict();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrIpcResolutionOverflow())) {
            errorInfo = ErrorFactory.dvrIpcResolutionOverflow();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrIpcNetworkAbnormal())) {
            errorInfo = ErrorFactory.dvrIpcNetworkAbnormal();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrIpcPasswordError())) {
            errorInfo = ErrorFactory.dvrIpcPasswordError();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrIpcBadLanguage())) {
            errorInfo = ErrorFactory.dvrIpcBadLanguage();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrIpcLocking())) {
            errorInfo = ErrorFactory.dvrIpcLocking();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrIpcNotActivated())) {
            errorInfo = ErrorFactory.dvrIpcNotActivated();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrChannelConnecting())) {
            errorInfo = ErrorFactory.dvrChannelConnecting();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrChannelNetworkError())) {
            errorInfo = ErrorFactory.dvrChannelNetworkError();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrChannelStreamTypeNotSupported())) {
            errorInfo = ErrorFactory.dvrChannelStreamTypeNotSupported();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrChannelUserNotExist())) {
            errorInfo = ErrorFactory.dvrChannelUserNotExist();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrChannelAccessParamFailed())) {
            errorInfo = ErrorFactory.dvrChannelAccessParamFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrChannelStreamFailed())) {
            errorInfo = ErrorFactory.dvrChannelStreamFailed();
        } else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.dvrChannelRiskPassword())){
            errorInfo = ErrorFactory.dvrChannelRiskPassword();
        }  else if (ErrorFactory.isSameError(errorInfo, ErrorFactory.deviceTypeNotSupported())) {
            // Last factory comparison; an error that gets past it falls into the generic branch
            // below.
            errorInfo = ErrorFactory.deviceTypeNotSupported();
        } else {
            // Fallback for any module and code that no branch recognised: the generic error text,
            // with the input's module and code kept so the suffix still identifies the error.
            errorInfo = new ErrorInfo(errorInfo.getErrorCode(),
                    errorInfo.getErrorModule(), ServerSession.getInstance().getContext().getString(R.string.os_hcm_ErrorInfo));
        }

        // If this description is empty or null, buildMessage prints only the suffix.
        String errorModuleDes = errorInfo.getErrorDes();

        // For example, module PlayCore with code 3 gives the play timeout text followed by "
        // (PlayCore,3)".
        return buildMessage(errorInfo, errorModuleDes);
    }

    /**
     * Build the display string of one error info: the description, if any,
     * followed by "(module,code)".
     *
     * @param errorInfo    error info
     * @param errorModuleDes description to put in front
     */
    public static String buildMessage(ErrorInfo errorInfo,
                                       String errorModuleDes) {
        // Built in one pass: the optional description and a space, then the suffix.
        StringBuilder msg = new StringBuilder();

        // TextUtils.isEmpty treats null and "" alike, so neither adds a description or a space;
        // module "PlayM4" and code 5 with no description give just "(PlayM4,5)".
        if (!TextUtils.isEmpty(errorModuleDes)) {
            msg.append(errorModuleDes);
            msg.append(" ");
        }

        // The suffix is always appended, and a null module prints as the text "null" inside the
        // parentheses.
        msg.append("(" + errorInfo.getErrorModule() + ","
                + errorInfo.getErrorCode() + ")");

        return msg.toString();
    }
}
