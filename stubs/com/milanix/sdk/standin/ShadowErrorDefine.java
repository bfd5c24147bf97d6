// Stands in for the error definitions of the SDK's native library (ErrorDefine): one code per
// error, ERROR_OK is 0, all in the module "SDK".
package com.milanix.sdk.standin;

import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ErrorDefine.class)
public class ShadowErrorDefine {

    private static ErrorInfo e(int code) {
        return new ErrorInfo(code, code == 0 ? "" : "SDK");
    }

    @Implementation protected static ErrorInfo ERROR_ACCOUNT_FROZEN() { return e(1); }
    @Implementation protected static ErrorInfo ERROR_ACCOUNT_NOT_EXIST() { return e(2); }
    @Implementation protected static ErrorInfo ERROR_ACS_DEVICE_IS_NOT_ONLINE() { return e(3); }
    @Implementation protected static ErrorInfo ERROR_ADMIN_USER_FIRST_LOGIN() { return e(4); }
    @Implementation protected static ErrorInfo ERROR_BILL_EXPIRED() { return e(5); }
    @Implementation protected static ErrorInfo ERROR_BILL_INVALID() { return e(6); }
    @Implementation protected static ErrorInfo ERROR_CHANNEL_PTZPRESET_IS_NOT_EXIST() { return e(7); }
    @Implementation protected static ErrorInfo ERROR_CODE_INVALID() { return e(8); }
    @Implementation protected static ErrorInfo ERROR_CONNECT_DOMAIN_SERVER_FAILED() { return e(9); }
    @Implementation protected static ErrorInfo ERROR_DESCRIPTION_INVALID() { return e(10); }
    @Implementation protected static ErrorInfo ERROR_DEVICETYPE_NOT_SUPPORT() { return e(11); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_BUSYING() { return e(12); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_CONNECT_NO_MORE() { return e(13); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_NOT_SOURCE() { return e(14); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_NOT_SUPPORT() { return e(15); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_TALKBACK_USING() { return e(16); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_USER_NO_PERMISSION() { return e(17); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_WRONG_PASSWORD() { return e(18); }
    @Implementation protected static ErrorInfo ERROR_DOOR_ELEMENT_IS_NOT_EXIST() { return e(19); }
    @Implementation protected static ErrorInfo ERROR_NO_DATA() { return e(20); }
    @Implementation protected static ErrorInfo ERROR_DVR_CHANNEL_IS_CONNECTING() { return e(21); }
    @Implementation protected static ErrorInfo ERROR_DVR_CHANNEL_NETWORK_CONNECT_ERROR() { return e(22); }
    @Implementation protected static ErrorInfo ERROR_EFFECTIVE_PERIOD() { return e(23); }
    @Implementation protected static ErrorInfo ERROR_IP_FREEZE() { return e(24); }
    @Implementation protected static ErrorInfo ERROR_PLAY_OUT_OF_SPACE() { return e(25); }
    @Implementation protected static ErrorInfo ERROR_VSM_DEVICE_NOT_SUPPORT() { return e(26); }
    @Implementation protected static ErrorInfo ERROR_USE_HTTPS() { return e(27); }
    @Implementation protected static ErrorInfo ERROR_NOT_CONFIG_CLOUD_STORAGE_KEY() { return e(28); }
    @Implementation protected static ErrorInfo ERROR_DEVICE_CONNECT_SERVER_FAILED() { return e(29); }
    @Implementation protected static ErrorInfo ERROR_DVR_ERR_OUT_OF_RES() { return e(30); }
    @Implementation protected static ErrorInfo ERROR_DVR_ERR_CONFLICT_TO_LOCALIP() { return e(31); }
    @Implementation protected static ErrorInfo ERROR_RSSERVER_WAN_IPPORT() { return e(32); }
    @Implementation protected static ErrorInfo ERROR_USE_HTTP() { return e(33); }
    @Implementation protected static ErrorInfo ERROR_OK() { return e(0); }
    @Implementation protected static ErrorInfo ERROR_IMAGE_IS_NOT_EXIST() { return e(34); }
    @Implementation protected static ErrorInfo ERROR_RESOURCE_NOT_EXIST() { return e(35); }
    @Implementation protected static ErrorInfo ERROR_DVR_CHANNEL_GET_STREAM_FAILURE() { return e(36); }
    @Implementation protected static ErrorInfo ERROR_DVR_CHANNEL_ACCESS_PARAM_FAILURE() { return e(37); }
    @Implementation protected static ErrorInfo ERROR_DVR_CHANNEL_STREAM_TYPE_NOT_SUPPORT() { return e(38); }
    @Implementation protected static ErrorInfo ERROR_NETWORK_INVALID() { return e(39); }
    @Implementation protected static ErrorInfo ERROR_PERMISSION_DENIED() { return e(40); }
    @Implementation protected static ErrorInfo ERROR_SERVER_DEFINE() { return e(41); }
    @Implementation protected static ErrorInfo ERROR_KEEPALIVE_MAX_FAILED() { return e(42); }
    @Implementation protected static ErrorInfo ERROR_USER_PERMISSION_DENIED() { return e(43); }
    @Implementation protected static ErrorInfo ERROR_USER_FIRST_LOGIN() { return e(44); }
    @Implementation protected static ErrorInfo ERROR_KICKEDOFF() { return e(45); }
    @Implementation protected static ErrorInfo ERROR_SESSION_INVALID() { return e(46); }
    @Implementation protected static ErrorInfo ERROR_REMOTE_IS_OFFLINE() { return e(47); }
    @Implementation protected static ErrorInfo ERROR_SERVER_WAN_ADDRESS_INVALID() { return e(48); }
    @Implementation protected static ErrorInfo ERROR_VIEW_NAME_EXIST() { return e(49); }
    @Implementation protected static ErrorInfo ERROR_SERVER_REACH_MAX_LOGIN_ACCOUNT() { return e(50); }
    @Implementation protected static ErrorInfo ERROR_SMS_IP_PORT_ERROR() { return e(51); }
    @Implementation protected static ErrorInfo ERROR_PASSWORDD_EXPIRE() { return e(52); }
    @Implementation protected static ErrorInfo ERROR_ACCOUNT_EXPIRE() { return e(53); }
    @Implementation protected static ErrorInfo ERROR_RECORD_POSITION_NOT_EXIST() { return e(54); }
    @Implementation protected static ErrorInfo ERROR_USER_RIGHT_EXPIRED() { return e(55); }
    @Implementation protected static ErrorInfo ERROR_USER_HAVE_NO_AVALIABLE_ROLE() { return e(56); }
    @Implementation protected static ErrorInfo ERROR_USER_INACTIVE() { return e(57); }
    @Implementation protected static ErrorInfo ERROR_PASSWORD_INVALID() { return e(58); }
    @Implementation protected static ErrorInfo ERROR_PASSWORD_STRENGTH_LOW() { return e(59); }
    @Implementation protected static ErrorInfo ERROR_PASSWORDD_RESET() { return e(60); }
    @Implementation protected static ErrorInfo ERROR_OLD_PASSWORD_ERROR() { return e(61); }
    @Implementation protected static ErrorInfo ERROR_NAME_INVALID() { return e(62); }
    @Implementation protected static ErrorInfo ERROR_FAMILY_NAME_INVALID() { return e(63); }
    @Implementation protected static ErrorInfo ERROR_GIVEN_NAME_INVALID() { return e(64); }
    @Implementation protected static ErrorInfo ERROR_EMAIL_INVALID() { return e(65); }
    @Implementation protected static ErrorInfo ERROR_PHONE_INVALID() { return e(66); }
    @Implementation protected static ErrorInfo ERROR_SERVER_EXCEPTION() { return e(67); }
    @Implementation protected static ErrorInfo ERROR_REQUEST_INVALID() { return e(68); }
    @Implementation protected static ErrorInfo ERROR_LOGIN_ACCOUNT_RISK() { return e(69); }
    @Implementation protected static ErrorInfo ERROR_NVR_NOT_SUPPORT_PRESET_SEARCH() { return e(70); }
    @Implementation protected static ErrorInfo ERROR_GET_VERIFICATION_CODE_FAILED() { return e(71); }
    @Implementation protected static ErrorInfo ERROR_QUERY_RECORD_SETTING_FAILED() { return e(72); }
    @Implementation protected static ErrorInfo ERROR_VERIFICATION_CODE_EXPIRE() { return e(73); }
    @Implementation protected static ErrorInfo ERROR_WRONG_VERIFICATION_CODE() { return e(74); }
    @Implementation protected static ErrorInfo ERROR_LICENSE_EXPIRE() { return e(76); }
    @Implementation protected static ErrorInfo ERROR_LICENSE_UNACTIVE() { return e(77); }
    @Implementation protected static ErrorInfo ERROR_DVR_IPC_NETWORK_ABNORMAL() { return e(78); }
    @Implementation protected static ErrorInfo ERROR_DVR_NO_RESOURCE() { return e(79); }
    @Implementation protected static ErrorInfo ERROR_DVR_CHANNEL_USERNAME_NOT_EXIST() { return e(80); }
    @Implementation protected static ErrorInfo ERROR_DVR_CHANNEL_RISK_PASSWORD() { return e(81); }
    @Implementation protected static ErrorInfo ERROR_WRONG_PASSWORD() { return e(82); }
    @Implementation protected static ErrorInfo ERROR_DVR_IPC_RESOLUTION_OVERFLOW() { return e(83); }
    @Implementation protected static ErrorInfo ERROR_DVR_IPC_PASSWORD_ERROR() { return e(84); }
    @Implementation protected static ErrorInfo ERROR_DVR_ERROR_IPC_IS_LOCKING() { return e(85); }
    @Implementation protected static ErrorInfo ERROR_DVR_ERROR_IPC_BAD_LANGUAGE() { return e(86); }
    @Implementation protected static ErrorInfo ERROR_DVR_ERROR_IPC_NOT_ACTIVATED() { return e(87); }
    @Implementation protected static ErrorInfo ERROR_DVR_CONNECT_NO_MORE() { return e(88); }
    @Implementation protected static ErrorInfo ERROR_PERSON_CODE_ALREADY_EXIST() { return e(89); }
    @Implementation protected static ErrorInfo ERROR_PERSONQUEUE_CONTROL_FAIL() { return e(90); }
    @Implementation protected static ErrorInfo ERROR_PERSONQUEUE_IS_NOT_ONLINE() { return e(91); }
    @Implementation protected static ErrorInfo ERROR_PERSONQUEUE_QUEUE_EMPTY() { return e(92); }
    @Implementation protected static ErrorInfo ERROR_PARAMETER_ERROR() { return e(93); }
    @Implementation protected static ErrorInfo ERROR_LPR_VEHICLE_EXIST() { return e(94); }
}
