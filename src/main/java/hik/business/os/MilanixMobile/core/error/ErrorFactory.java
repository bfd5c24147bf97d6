/*
 * Builds ErrorInfo objects whose message is localized app text, using the SDK's predefined
 * ErrorInfo templates, and tests two ErrorInfo values for a match. Nearly every factory reads one
 * ErrorDefine template, keeps its error code and module, and replaces the message with a string
 * resource. That resource is looked up through the Context held by the ServerSession singleton, so
 * the session must already hold a usable Context before those factories run. success() and
 * serverDefinedError() look up no resource. isSuccess and isSameError compare only code and
 * module, never message text, so a received ErrorInfo can be checked against a freshly built one
 * from this class.
 */
package hik.business.os.MilanixMobile.core.error;

import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;

/**
 * @Decribe 错误码
 */
public class ErrorFactory {
    /**
     * 密码过期
     *
     * @return
     */
    public static ErrorInfo passwordExpired() {
        // The template only supplies the error code and module; its own description is dropped and
        // never reaches the caller, except in serverDefinedError.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PASSWORDD_EXPIRE();
        // getString resolves the text with the Context's configuration at call time, so the
        // message is fixed when the object is built and later language changes do not alter
        // objects already returned.
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PasswordExpired));
    }

    /**
     * 密码重置
     *
     * @return
     */
    public static ErrorInfo passwordReset() {
        // To tell a reset apart from an expiry, compare with isSameError against this method's
        // result rather than reading the message, since the message varies with the device
        // language.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PASSWORDD_RESET();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PasswordReset));
    }

    /**
     * 密码强度过低
     *
     * @return
     */
    public static ErrorInfo passwordTooWeak() {
        // The template name speaks of low strength while the resource is the "not strong" text;
        // code and module still come only from the template.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PASSWORD_STRENGTH_LOW();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PasswordNotStrong));
    }

    /**
     * 旧密码错误
     *
     * @return
     */
    public static ErrorInfo oldPasswordWrong() {
        // Distinct from wrongPassword further down: that method uses another template and another
        // resource, so isSameError does not treat the two as the same error.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_OLD_PASSWORD_ERROR();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_OldPasswordNotCorrect));
    }

    /**
     * 资源不存在
     *
     * @return
     */
    public static ErrorInfo resourceNotExist() {
        // Resource-missing errors from other domains, such as doorNotExist or imageNotExist, use
        // their own templates and do not match this one.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_RESOURCE_NOT_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_ResourceNotExist));
    }

    /**
     * 视图名称已存在
     *
     * @return
     */
    public static ErrorInfo viewNameExists() {
        // Same three steps as every message-replacing factory: read the template, copy code and
        // module, attach the localized text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_VIEW_NAME_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_ViewNameExist));
    }

    /**
     * 客户端IP地址被锁定
     *
     * @return
     */
    public static ErrorInfo clientIpLocked() {
        // The template is named for an IP freeze while the method and resource speak of a locked
        // client IP; matching depends only on the template's code and module.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_IP_FREEZE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_ClientIPLocked));
    }

    /**
     * 用户未激活
     *
     * @return
     */
    public static ErrorInfo accountInactive() {
        // Not to be confused with accountFrozen or accountExpired, which are built from separate
        // templates and resources.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_USER_INACTIVE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_AccountInActive));
    }

    /**
     * 参数错误
     *
     * @return
     */
    public static ErrorInfo paramError() {
        // Separate from badRequest: parameter errors and malformed requests carry different
        // templates, so callers can branch on each.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PARAMETER_ERROR();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_ParamError));
    }

    /**
     * 登录或浏览数达到上限，无法为设备分配通道给用户
     *
     * @return
     */
    public static ErrorInfo deviceConnectLimitReached() {
        // This resource is shared with dvrConnectLimitReached, so users see the same text for
        // both; only code and module tell them apart.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_CONNECT_NO_MORE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DeviceConnectNoMore));
    }

    /**
     * 登录或浏览数达到上限，无法为设备分配通道给用户
     *
     * @return
     */
    public static ErrorInfo dvrConnectLimitReached() {
        // Gives the same message as deviceConnectLimitReached but keeps the DVR template's code
        // and module, so isSameError against deviceConnectLimitReached() is true only if the two
        // templates share code and module.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CONNECT_NO_MORE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DeviceConnectNoMore));
    }

    /**
     * 请求报文格式非法
     *
     * @return
     */
    public static ErrorInfo badRequest() {
        // Paired with paramError above; each keeps its own template identity even though both
        // report invalid input.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_REQUEST_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_BadRequest));
    }

    /**
     * 前端设备sd卡容量不足
     *
     * @return
     */
    public static ErrorInfo sdCardNoSpace() {
        // The template is named for playback running out of space while the resource speaks of the
        // SD card; the method follows the resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PLAY_OUT_OF_SPACE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_SDCardNospace));
    }

    /**
     * 前端设备用户密码错误
     *
     * @return
     */
    public static ErrorInfo deviceWrongPassword() {
        // The resource is the "user or password" text, unlike wrongPassword which uses the plain
        // password-error resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_WRONG_PASSWORD();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_UserOrPasswordError));
    }

    /**
     * 前端设备连接失败
     *
     * @return
     */
    public static ErrorInfo deviceConnectFailed() {
        // Uses the template for a device failing to connect to the server; the message is the
        // generic connect-device-failed text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_CONNECT_SERVER_FAILED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_ConnectDeviceFail));
    }

    /**
     * 前端设备用户没有权限
     *
     * @return
     */
    public static ErrorInfo deviceNoPermission() {
        // One of three factories (with userPermissionDenied and permissionDenied) that show the
        // same NoUserPermissions text while keeping different templates.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_USER_NO_PERMISSION();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NoUserPermissions));
    }

    /**
     * 前端设备正忙
     *
     * @return
     */
    public static ErrorInfo deviceBusy() {
        // The template is named BUSYING; the method name and resource use "busy".
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_BUSYING();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DeviceIsBusy));
    }

    /**
     * 前端设备资源不足
     *
     * @return
     */
    public static ErrorInfo deviceResourceInsufficient() {
        // Shares InsufficientDeviceResource with dvrResourceInsufficient just below; check code
        // and module, not the message, to know which one occurred.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_NOT_SOURCE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_InsufficientDeviceResource));
    }

    /**
     * DVR资源不足
     *
     * @return
     */
    public static ErrorInfo dvrResourceInsufficient() {
        // Same resource as deviceResourceInsufficient but the DVR template; dvrErrOutOfResource
        // further down is yet another template with its own resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_NO_RESOURCE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_InsufficientDeviceResource));
    }

    /**
     * 对讲被占用
     *
     * @return
     */
    public static ErrorInfo audioOccupied() {
        // The template names a talkback already in use; the resource calls it audio being
        // occupied.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_TALKBACK_USING();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_AudioIsOccupied));
    }

    /**
     * 前端设备不支持
     *
     * @return
     */
    public static ErrorInfo deviceNotSupported() {
        // Shares the NotSupported resource with vsmDeviceNotSupported, so the text alone cannot
        // show whether the front-end or the decoding device refused.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICE_NOT_SUPPORT();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NotSupported));
    }

    /**
     * 视频解码设备不支持
     *
     * @return
     */
    public static ErrorInfo vsmDeviceNotSupported() {
        // Same message as deviceNotSupported; only the VSM template's code and module make the two
        // distinguishable through isSameError.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_VSM_DEVICE_NOT_SUPPORT();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NotSupported));
    }

    /**
     * 抓拍图片不存在
     *
     * @return
     */
    public static ErrorInfo imageNotExist() {
        // The template concerns a missing captured image; compare it with isSameError, as
        // doorNotExist and resourceNotExist have their own templates.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_IMAGE_IS_NOT_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_ImageNotExist));
    }


    /**
     * RS配置有误
     *
     * @return
     */
    public static ErrorInfo rsConfigError() {
        // The template is named for the server's WAN IP and port; the message is the general RS
        // configuration error text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_RSSERVER_WAN_IPPORT();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_RSConfigError));
    }

    /**
     * 查询录像计划失败
     *
     * @return
     */
    public static ErrorInfo queryRecordSettingFailed() {
        // Like the other query-failure factories, the message is fixed at build time from the
        // current Context.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_QUERY_RECORD_SETTING_FAILED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_QueryRecordSettingError));
    }

    /**
     * 请使用http协议
     *
     * @return
     */
    public static ErrorInfo useHttp() {
        // Counterpart of useHttps: opposite protocol hints with separate templates and resources,
        // so each is matched on its own.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_USE_HTTP();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_Usehttp));
    }

    /**
     * 操作成功
     *
     * @return
     */
    public static ErrorInfo success() {
        // Built from the OK template's code and a null second argument, with no resource lookup,
        // so it and isSuccess work even before ServerSession holds a Context.
        return new ErrorInfo(ErrorDefine.ERROR_OK().getErrorCode(), null);
    }

    /**
     * 是否操作成功
     *
     * @return
     */
    public static boolean isSuccess(ErrorInfo errorInfo) {
        // Creates a fresh success() each call and delegates; a null argument gives false, and any
        // ErrorInfo carrying the OK code gives true whatever its other fields hold.
        return isSameError(success(), errorInfo);
    }

    /**
     * 是否是同一个错误
     *
     * @return
     */
    public static boolean isSameError(ErrorInfo currentErrorInfo, ErrorInfo errorInfo) {
        // Either side null means no match, so isSuccess(null) and isSameError(null, x) both return
        // false instead of throwing.
        if (currentErrorInfo == null || errorInfo == null) {
            return false;
        }

        // The OK-code test runs before the module test because success() is built without a module
        // value; for example, isSameError(success(), e) where e carries the OK code returns true
        // here without touching getErrorModule.
        if (currentErrorInfo.getErrorCode() == success().getErrorCode() && errorInfo.getErrorCode() == success().getErrorCode()) {
            return true;
        }

        // For any other code, both the code and the module must match; the message is ignored, so
        // isSameError(sessionInvalid(), kickedOff()) depends only on whether those two templates
        // share code and module, not on their identical text.
        if (currentErrorInfo.getErrorCode() == errorInfo.getErrorCode() && currentErrorInfo.getErrorModule().equals(errorInfo.getErrorModule())) {
            return true;
        }

        // Reached when the codes differ or the modules differ, including when one side is a
        // success and the other is not.
        return false;
    }

    /**
     * DVR资源不足
     *
     * @return
     */
    public static ErrorInfo dvrErrOutOfResource() {
        // Uses a separate template and resource from dvrResourceInsufficient, even though both
        // describe DVR resource shortage.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_ERR_OUT_OF_RES();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrErrOutOfRes));
    }

    /**
     * Builds the error for a DVR reporting a conflict with the local IP, taking code and module
     * from the CONFLICT_TO_LOCALIP template and the DvrErrConflictToLocalIp text.
     */
    public static ErrorInfo dvrErrLocalIpConflict() {
        // Same sequence as the other factories; this one has no Javadoc, but its template and
        // resource name identify it.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_ERR_CONFLICT_TO_LOCALIP();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrErrConflictToLocalIp));
    }

    /**
     * IPC镜头超过分辨率上限
     *
     * @return
     */
    public static ErrorInfo dvrIpcResolutionOverflow() {
        // One of a run of DVR IPC factories that each pair a dedicated template with a dedicated
        // resource, so none of them share message text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_IPC_RESOLUTION_OVERFLOW();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrIpcResolutionOverFlow));
    }

    /**
     * IP镜头连接网络异常
     *
     * @return
     */
    public static ErrorInfo dvrIpcNetworkAbnormal() {
        // Network trouble reported for an IP camera behind the DVR; it is separate from
        // netException, which covers the client's own network.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_IPC_NETWORK_ABNORMAL();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrIpcNetworkAbnormal));
    }

    /**
     * IPC认证失败，用户密码错误
     *
     * @return
     */
    public static ErrorInfo dvrIpcPasswordError() {
        // Separate from deviceWrongPassword and wrongPassword: three password failures, three
        // templates, three resources.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_IPC_PASSWORD_ERROR();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrIpcPasswordError));
    }

    /**
     * IPC镜头语言种类非法
     *
     * @return
     */
    public static ErrorInfo dvrIpcBadLanguage() {
        // The template is named ERROR_DVR_ERROR_IPC_BAD_LANGUAGE; the method keeps only the last
        // part in its name.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_ERROR_IPC_BAD_LANGUAGE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrErrorIpcBadLanguage));
    }

    /**
     * IPC镜头被暂停使用
     *
     * @return
     */
    public static ErrorInfo dvrIpcLocking() {
        // The template and resource both call the lens "locking"; code and module come from the
        // template as usual.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_ERROR_IPC_IS_LOCKING();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrErrorIpcIsLocking));
    }

    /**
     * IPC镜头未被激活
     *
     * @return
     */
    public static ErrorInfo dvrIpcNotActivated() {
        // Unlike accountInactive, which concerns a user account, this concerns an IPC lens, and
        // the two never match through isSameError unless their templates share code and module.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_ERROR_IPC_NOT_ACTIVATED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrErrorIpcNotActivated));
    }

    /**
     * 接入失败，正在接入中，请稍后重试
     *
     * @return
     */
    public static ErrorInfo dvrChannelConnecting() {
        // Starts the DVR channel group; each of the following channel factories uses its own
        // template and resource pair.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CHANNEL_IS_CONNECTING();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrChannelIsConnecting));
    }

    /**
     * 网络接入错误，无法建立连接
     *
     * @return
     */
    public static ErrorInfo dvrChannelNetworkError() {
        // Channel-level network failure, kept apart from dvrIpcNetworkAbnormal by template.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CHANNEL_NETWORK_CONNECT_ERROR();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrChannelNetworkConnectError));
    }

    /**
     * 接入失败,设备不支持当前码流
     *
     * @return
     */
    public static ErrorInfo dvrChannelStreamTypeNotSupported() {
        // The resource keeps the template's wording about the stream type not being supported.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CHANNEL_STREAM_TYPE_NOT_SUPPORT();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrChannelStreamTypeNotSupport));
    }

    /**
     * 接入失败，设备用户名不存在
     *
     * @return
     */
    public static ErrorInfo dvrChannelUserNotExist() {
        // Distinct from accountNotExist, which concerns the platform account rather than a device
        // user on a channel.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CHANNEL_USERNAME_NOT_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrChannelUserNameNotExist));
    }

    /**
     * 接入失败，设备接入参数错误
     *
     * @return
     */
    public static ErrorInfo dvrChannelAccessParamFailed() {
        // Access-parameter failure on a channel; paramError covers request parameters on the
        // server side.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CHANNEL_ACCESS_PARAM_FAILURE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrChannelAccessParamFailure));
    }

    /**
     * 接入失败，获取接入设备流媒体信息失败
     *
     * @return
     */
    public static ErrorInfo dvrChannelStreamFailed() {
        // Reported when the stream information of the device being added cannot be obtained.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CHANNEL_GET_STREAM_FAILURE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrChannelGetStreamFailure));
    }

    /**
     * 通道密码安全级不足，设备存在风险
     *
     * @return
     */
    public static ErrorInfo dvrChannelRiskPassword() {
        // The message is a password-risk warning; whether it blocks an action is up to the caller
        // that receives it.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DVR_CHANNEL_RISK_PASSWORD();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DvrChannelRiskPassword));
    }

    /**
     * 设备类型不支持
     *
     * @return
     */
    public static ErrorInfo deviceTypeNotSupported() {
        // A type-level refusal, separate from deviceNotSupported and vsmDeviceNotSupported, which
        // share one message.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DEVICETYPE_NOT_SUPPORT();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DeviceTypeNotSupport));
    }

    /**
     * 请使用https协议
     *
     * @return
     */
    public static ErrorInfo useHttps() {
        // Counterpart of useHttp, with its own template and the Usehttps resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_USE_HTTPS();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_Usehttps));
    }

    /**
     * 对端不在线
     *
     * @return
     */
    public static ErrorInfo remoteOffline() {
        // The remote-offline text is specific to this template; acsDeviceOffline and
        // personQueueOffline use other resources.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_REMOTE_IS_OFFLINE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_RemoteIsOffline));
    }

    /**
     * 短信服务器配置错误
     *
     * @return
     */
    public static ErrorInfo smsIpPortError() {
        // The template names the SMS server IP and port; the resource follows the same wording.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_SMS_IP_PORT_ERROR();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_SmsIpPortError));
    }

    /**
     * 未配置云存储密钥
     *
     * @return
     */
    public static ErrorInfo cloudStorageKeyNotConfigured() {
        // Needs the same ServerSession Context as the others even though it concerns cloud storage
        // configuration.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_NOT_CONFIG_CLOUD_STORAGE_KEY();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NotConfigCloudStorageKeyError));
    }

    /**
     * 心跳超最大次数
     *
     * @return
     */
    public static ErrorInfo keepAliveMaxFailed() {
        // Shows the InvalidSession text, the same text as sessionInvalid and kickedOff, while
        // keeping the keep-alive template's code and module.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_KEEPALIVE_MAX_FAILED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_InvalidSession));
    }

    /**
     * 登录用户关联的角色全部都已过期
     *
     * @return
     */
    public static ErrorInfo userNoAvailableRole() {
        // The resource says the linked roles expired while the template name speaks of no
        // available role.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_USER_HAVE_NO_AVALIABLE_ROLE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_UserLinkedRolesExpired));
    }

    /**
     * 车牌已存在
     *
     * @return
     */
    public static ErrorInfo plateExists() {
        // The template is named for an existing LPR vehicle; the method and resource call it a
        // plate.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_LPR_VEHICLE_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PlateAlreadyExists));
    }

    /**
     * 通道预置位不存在
     *
     * @return
     */
    public static ErrorInfo ptzPresetNotExist() {
        // The resource used is NotPreset, shorter than the template's name for a channel PTZ
        // preset that does not exist.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_CHANNEL_PTZPRESET_IS_NOT_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NotPreset));
    }

    /**
     * PersonQueue队列为空
     *
     * @return
     */
    public static ErrorInfo personQueueEmpty() {
        // First of three person queue factories; each pairs its own template with its own
        // resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PERSONQUEUE_QUEUE_EMPTY();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PersonQueueEmpty));
    }

    /**
     * PersonQueue设备不在线
     *
     * @return
     */
    public static ErrorInfo personQueueOffline() {
        // The resource is PersonQueueIsOffline, not the shared DeviceOffline text used for
        // access-control devices.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PERSONQUEUE_IS_NOT_ONLINE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PersonQueueIsOffline));
    }

    /**
     * PersonQueue控制失败
     *
     * @return
     */
    public static ErrorInfo personQueueControlFailed() {
        // Control failure for the person queue; the resource keeps the lower-case "queue" spelling
        // of its own name.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PERSONQUEUE_CONTROL_FAIL();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PersonqueueControlFail));
    }

    /**
     * NVR设备不支持预置位搜索设备
     *
     * @return
     */
    public static ErrorInfo nvrPresetSearchNotSupported() {
        // The template and resource both state that the NVR does not support preset search.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_NVR_NOT_SUPPORT_PRESET_SEARCH();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NVRNotSupportPresetSearch));
    }

    /**
     * 名校验错误
     *
     * @return
     */
    public static ErrorInfo givenNameInvalid() {
        // First of a run of field-validation factories; each keeps its own template so callers can
        // tell which field failed.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_GIVEN_NAME_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_GivenNameInvalid));
    }

    /**
     * 姓校验错误
     *
     * @return
     */
    public static ErrorInfo familyNameInvalid() {
        // Paired with givenNameInvalid; the two differ only in template and resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_FAMILY_NAME_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_FamilyNameInvalid));
    }

    /**
     * 编码校验错误
     *
     * @return
     */
    public static ErrorInfo codeInvalid() {
        // The message resource is CodeInvalid; matching still relies on the template's code and
        // module.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_CODE_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_CodeInvalid));
    }

    /**
     * 用户名校验错误
     *
     * @return
     */
    public static ErrorInfo nameInvalid() {
        // Field validation for the name; accountNotExist is a separate lookup failure.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_NAME_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NameInvalid));
    }

    /**
     * 密码校验错误
     *
     * @return
     */
    public static ErrorInfo passwordInvalid() {
        // Validation failure for a new password value, unlike wrongPassword, which reports a
        // failed login.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PASSWORD_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PasswordInvalid));
    }

    /**
     * 邮箱校验错误
     *
     * @return
     */
    public static ErrorInfo emailInvalid() {
        // Email field validation, built from its own template and resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_EMAIL_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_EmailInvalid));
    }

    /**
     * 电话校验错误
     *
     * @return
     */
    public static ErrorInfo phoneInvalid() {
        // Phone field validation, built the same way as the other validation factories.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PHONE_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PhoneInvalid));
    }

    /**
     * 描述校验错误
     *
     * @return
     */
    public static ErrorInfo descriptionInvalid() {
        // Last of the field-validation run; the description field has its own template.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DESCRIPTION_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DescriptionInvalid));
    }

    /**
     * 生效时间错误
     *
     * @return
     */
    public static ErrorInfo effectivePeriod() {
        // The method name drops the word "error" but the template and resource are the
        // effective-period ones.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_EFFECTIVE_PERIOD();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_EffectivePeriod));
    }

    /**
     * 人员已存在
     *
     * @return
     */
    public static ErrorInfo personCodeExists() {
        // The template speaks of a person code already existing while the resource is the
        // person-existed text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PERSON_CODE_ALREADY_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PersonExisted));
    }

    /**
     * 无效计费信息
     *
     * @return
     */
    public static ErrorInfo loginInvalid() {
        // Built from the ERROR_BILL_INVALID template but shows the LoginInvalid text; the method
        // name follows the resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_BILL_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_LoginInvalid));
    }

    /**
     * 计费信息过期
     *
     * @return
     */
    public static ErrorInfo loginExpired() {
        // Built from ERROR_BILL_EXPIRED with the LoginExpired text; accountExpired and
        // licenseExpired are separate templates.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_BILL_EXPIRED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_LoginExpired));
    }

    /**
     * 门禁门不存在
     *
     * @return
     */
    public static ErrorInfo doorNotExist() {
        // The template refers to a door element; the message is the DoorNotExist text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_DOOR_ELEMENT_IS_NOT_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DoorNotExist));
    }

    /**
     * acs设备未上线
     *
     * @return
     */
    public static ErrorInfo acsDeviceOffline() {
        // The shared DeviceOffline resource is used here even though the template is specific to
        // access-control devices.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_ACS_DEVICE_IS_NOT_ONLINE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_DeviceOffline));
    }

    /**
     * 网络异常
     *
     * @return
     */
    public static ErrorInfo netException() {
        // The template is named NETWORK_INVALID and the resource NetException; this is the
        // client-side network error.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_NETWORK_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NetException));
    }

    /**
     * license未激活
     *
     * @return
     */
    public static ErrorInfo licenseNotActivated() {
        // License not activated, with the LicenseNotActivated text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_LICENSE_UNACTIVE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_LicenseNotActivated));
    }

    /**
     * license已过期
     *
     * @return
     */
    public static ErrorInfo licenseExpired() {
        // Paired with licenseNotActivated; both keep their own template codes, so isSameError can
        // tell them apart.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_LICENSE_EXPIRE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_LicenseExpired));
    }

    /**
     * 服务异常
     *
     * @return
     */
    public static ErrorInfo serverException() {
        // Generic server exception with its own resource; serverDefinedError below keeps the
        // server's own text instead.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_SERVER_EXCEPTION();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_ServerException));
    }

    /**
     * 服务端返回的其他错误
     *
     * @return
     */
    public static ErrorInfo serverDefinedError() {
        // The only factory that keeps the template's description as the message, so it needs no
        // ServerSession Context and no resource lookup.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_SERVER_DEFINE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                oriErrorInfo.getErrorDes());
    }

    /**
     * session过期
     *
     * @return
     */
    public static ErrorInfo sessionInvalid() {
        // Shows the InvalidSession text, which keepAliveMaxFailed and kickedOff also use; branch
        // on code and module to know which case ended the session.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_SESSION_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_InvalidSession));
    }

    /**
     * 被踢
     *
     * @return
     */
    public static ErrorInfo kickedOff() {
        // Same message as sessionInvalid, but the kicked-off template's code and module, so a
        // logout handler can react differently through isSameError.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_KICKEDOFF();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_InvalidSession));
    }

    /**
     * 密码错误
     *
     * @return
     */
    public static ErrorInfo wrongPassword() {
        // Plain login password error, with the PasswordError resource rather than the device or
        // IPC variants.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_WRONG_PASSWORD();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_PasswordError));
    }

    /**
     * 账号冻结
     *
     * @return
     */
    public static ErrorInfo accountFrozen() {
        // The resource is UserBlocked while the template calls the account frozen.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_ACCOUNT_FROZEN();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_UserBlocked));
    }

    /**
     * 验证码错误
     *
     * @return
     */
    public static ErrorInfo wrongVerifyCode() {
        // First of three verification-code factories, each with its own template and resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_WRONG_VERIFICATION_CODE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_VerifyCodeError));
    }

    /**
     * 验证码获取失败
     *
     * @return
     */
    public static ErrorInfo getVerifyCodeFailed() {
        // Failure to obtain a verification code, separate from a wrong or expired one.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_GET_VERIFICATION_CODE_FAILED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_VerifyCodeGetFailed));
    }

    /**
     * 验证码过期
     *
     * @return
     */
    public static ErrorInfo verifyCodeExpired() {
        // The resource is named for a timeout while the template speaks of expiry.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_VERIFICATION_CODE_EXPIRE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_VerifyCodeTimeOut));
    }

    /**
     * 服务器地址错误
     *
     * @return
     */
    public static ErrorInfo wanAddressInvalid() {
        // The template concerns an invalid server WAN address; the text is IpAddressNotCorrect.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_SERVER_WAN_ADDRESS_INVALID();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_IpAddressNotCorrect));
    }

    /**
     * 登录数达到上限
     *
     * @return
     */
    public static ErrorInfo maxLoginReached() {
        // Platform-wide login limit, separate from the device and DVR connection limits near the
        // top of the class.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_SERVER_REACH_MAX_LOGIN_ACCOUNT();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_LoggedNumberReachedUpperLimit));
    }

    /**
     * 用户过期
     *
     * @return
     */
    public static ErrorInfo accountExpired() {
        // The resource is UserExpired; userRightExpired below covers expiry of a permission rather
        // than of the account.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_ACCOUNT_EXPIRE();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_UserExpired));
    }

    /**
     * 用户权限不足
     *
     * @return
     */
    public static ErrorInfo userPermissionDenied() {
        // Second user of the NoUserPermissions text; the user-permission template's code and
        // module separate it from the other two.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_USER_PERMISSION_DENIED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NoUserPermissions));
    }

    /**
     * 用户名不存在
     *
     * @return
     */
    public static ErrorInfo accountNotExist() {
        // The resource is UserNotExist; the template names the account.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_ACCOUNT_NOT_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_UserNotExist));
    }

    /**
     * 权限不足
     *
     * @return
     */
    public static ErrorInfo permissionDenied() {
        // Third factory showing NoUserPermissions, built from the general permission-denied
        // template.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_PERMISSION_DENIED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NoUserPermissions));
    }

    /**
     * 录像位置不存在
     *
     * @return
     */
    public static ErrorInfo recordPositionNotExist() {
        // The template concerns a missing record position; the resource is SSNotExist.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_RECORD_POSITION_NOT_EXIST();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_SSNotExist));
    }

    /**
     * 没有数据
     *
     * @return
     */
    public static ErrorInfo noData() {
        // No-data is reported as an ErrorInfo like any failure, so isSuccess returns false for it
        // unless its template carries the OK code.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_NO_DATA();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_NoData));
    }

    /**
     * 登录账户有风险
     *
     * @return
     */
    public static ErrorInfo loginAccountRisk() {
        // Account-risk warning at login, with its own template and resource.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_LOGIN_ACCOUNT_RISK();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_AccountExistRisk));
    }

    /**
     * 账号权限过期
     *
     * @return
     */
    public static ErrorInfo userRightExpired() {
        // Expiry of the account's permission, distinct from accountExpired and
        // userNoAvailableRole.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_USER_RIGHT_EXPIRED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_UserPermissionExpired));
    }

    /**
     * 连接域控服务器失败
     *
     * @return
     */
    public static ErrorInfo domainServerConnectFailed() {
        // Failure to reach the domain server, with the LinkDomainServerFailed text.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_CONNECT_DOMAIN_SERVER_FAILED();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_LinkDomainServerFailed));
    }

    /**
     * 账号首次登录
     *
     * @return
     */
    public static ErrorInfo firstLogin() {
        // Paired with adminFirstLogin; ordinary and admin first logins use separate templates and
        // resources.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_USER_FIRST_LOGIN();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_FirstLogin));
    }

    /**
     * 管理员首次登录
     *
     * @return
     */
    public static ErrorInfo adminFirstLogin() {
        // Admin variant of the first-login error; compare with isSameError to tell it from
        // firstLogin.
        ErrorInfo oriErrorInfo = ErrorDefine.ERROR_ADMIN_USER_FIRST_LOGIN();
        return new ErrorInfo(oriErrorInfo.getErrorCode(), oriErrorInfo.getErrorModule(),
                ServerSession.getInstance().getContext().getString(R.string.os_hcm_AdminFirstLogin));
    }
}
