/*
 * Exposes each predefined SDK error as a static native accessor whose ErrorInfo is built entirely
 * by the native library; the Java side holds no codes or state of its own. A value from here can
 * be matched against ErrorManager.getLastError on the same thread. ErrorInfo does not override
 * equals, so such matching must go through getErrorCode, and getErrorModule where modules differ,
 * rather than equals or ==. Every accessor is declared native, so calling one before the backing
 * library is loaded throws UnsatisfiedLinkError.
 */
package com.milanix.sdk.error;

/**
 * error definitions supplied by the native library
 */
public class ErrorDefine {

	/**
	 * ErrorInfo has public setErrorCode and setErrorModule, so a caller that changes a returned
	 * object could change what later callers see if the native side hands back a shared instance;
	 * treat results from these accessors as read-only.
	 */
	public static native ErrorInfo ERROR_ACCOUNT_FROZEN();

	public static native ErrorInfo ERROR_ACCOUNT_NOT_EXIST();

	public static native ErrorInfo ERROR_ACS_DEVICE_IS_NOT_ONLINE();

	public static native ErrorInfo ERROR_ADMIN_USER_FIRST_LOGIN();

	public static native ErrorInfo ERROR_BILL_EXPIRED();

	public static native ErrorInfo ERROR_BILL_INVALID();

	public static native ErrorInfo ERROR_CHANNEL_PTZPRESET_IS_NOT_EXIST();

	public static native ErrorInfo ERROR_CODE_INVALID();

	public static native ErrorInfo ERROR_CONNECT_DOMAIN_SERVER_FAILED();

	public static native ErrorInfo ERROR_DESCRIPTION_INVALID();

	public static native ErrorInfo ERROR_DEVICETYPE_NOT_SUPPORT();

	public static native ErrorInfo ERROR_DEVICE_BUSYING();

	public static native ErrorInfo ERROR_DEVICE_CONNECT_NO_MORE();

	public static native ErrorInfo ERROR_DEVICE_NOT_SOURCE();

	public static native ErrorInfo ERROR_DEVICE_NOT_SUPPORT();

	public static native ErrorInfo ERROR_DEVICE_TALKBACK_USING();

	public static native ErrorInfo ERROR_DEVICE_USER_NO_PERMISSION();

	public static native ErrorInfo ERROR_DEVICE_WRONG_PASSWORD();

	public static native ErrorInfo ERROR_DOOR_ELEMENT_IS_NOT_EXIST();

	public static native ErrorInfo ERROR_NO_DATA();

	public static native ErrorInfo ERROR_DVR_CHANNEL_IS_CONNECTING();

	public static native ErrorInfo ERROR_DVR_CHANNEL_NETWORK_CONNECT_ERROR();

	public static native ErrorInfo ERROR_EFFECTIVE_PERIOD();

	public static native ErrorInfo ERROR_IP_FREEZE();

	public static native ErrorInfo ERROR_PLAY_OUT_OF_SPACE();

	public static native ErrorInfo ERROR_VSM_DEVICE_NOT_SUPPORT();

	public static native ErrorInfo ERROR_USE_HTTPS();

	public static native ErrorInfo ERROR_NOT_CONFIG_CLOUD_STORAGE_KEY();

	public static native ErrorInfo ERROR_DEVICE_CONNECT_SERVER_FAILED();

	public static native ErrorInfo ERROR_DVR_ERR_OUT_OF_RES();

	public static native ErrorInfo ERROR_DVR_ERR_CONFLICT_TO_LOCALIP();

	public static native ErrorInfo ERROR_RSSERVER_WAN_IPPORT();

	public static native ErrorInfo ERROR_USE_HTTP();

	/**
	 * toString on any of these joins module and code with no separator, so module "NET" with code
	 * 5 prints as NET5, and log text alone cannot show where the module ends and the code begins.
	 */
	public static native ErrorInfo ERROR_OK();

	public static native ErrorInfo ERROR_IMAGE_IS_NOT_EXIST();

	public static native ErrorInfo ERROR_RESOURCE_NOT_EXIST();

	public static native ErrorInfo ERROR_DVR_CHANNEL_GET_STREAM_FAILURE();

	public static native ErrorInfo ERROR_DVR_CHANNEL_ACCESS_PARAM_FAILURE();

	public static native ErrorInfo ERROR_DVR_CHANNEL_STREAM_TYPE_NOT_SUPPORT();

	public static native ErrorInfo ERROR_NETWORK_INVALID();

	public static native ErrorInfo ERROR_PERMISSION_DENIED();

	public static native ErrorInfo ERROR_SERVER_DEFINE();

	public static native ErrorInfo ERROR_KEEPALIVE_MAX_FAILED();

	public static native ErrorInfo ERROR_USER_PERMISSION_DENIED();

	public static native ErrorInfo ERROR_USER_FIRST_LOGIN();

	public static native ErrorInfo ERROR_KICKEDOFF();

	public static native ErrorInfo ERROR_SESSION_INVALID();

	public static native ErrorInfo ERROR_REMOTE_IS_OFFLINE();

	public static native ErrorInfo ERROR_SERVER_WAN_ADDRESS_INVALID();

	public static native ErrorInfo ERROR_VIEW_NAME_EXIST();

	public static native ErrorInfo ERROR_SERVER_REACH_MAX_LOGIN_ACCOUNT();

	public static native ErrorInfo ERROR_SMS_IP_PORT_ERROR();

	public static native ErrorInfo ERROR_PASSWORDD_EXPIRE();

	public static native ErrorInfo ERROR_ACCOUNT_EXPIRE();

	public static native ErrorInfo ERROR_RECORD_POSITION_NOT_EXIST();

	public static native ErrorInfo ERROR_USER_RIGHT_EXPIRED();

	public static native ErrorInfo ERROR_USER_HAVE_NO_AVALIABLE_ROLE();

	public static native ErrorInfo ERROR_USER_INACTIVE();

	public static native ErrorInfo ERROR_PASSWORD_INVALID();

	public static native ErrorInfo ERROR_PASSWORD_STRENGTH_LOW();

	public static native ErrorInfo ERROR_PASSWORDD_RESET();

	public static native ErrorInfo ERROR_OLD_PASSWORD_ERROR();

	public static native ErrorInfo ERROR_NAME_INVALID();

	public static native ErrorInfo ERROR_FAMILY_NAME_INVALID();

	public static native ErrorInfo ERROR_GIVEN_NAME_INVALID();

	public static native ErrorInfo ERROR_EMAIL_INVALID();

	public static native ErrorInfo ERROR_PHONE_INVALID();

	/**
	 * getErrorDes on a returned value may be empty, because ErrorInfo defaults the description to
	 * an empty string and its two-argument constructor leaves it unset.
	 */
	public static native ErrorInfo ERROR_SERVER_EXCEPTION();

	public static native ErrorInfo ERROR_REQUEST_INVALID();

	public static native ErrorInfo ERROR_LOGIN_ACCOUNT_RISK();

	public static native ErrorInfo ERROR_NVR_NOT_SUPPORT_PRESET_SEARCH();

	public static native ErrorInfo ERROR_GET_VERIFICATION_CODE_FAILED();

	public static native ErrorInfo ERROR_QUERY_RECORD_SETTING_FAILED();

	public static native ErrorInfo ERROR_VERIFICATION_CODE_EXPIRE();

	public static native ErrorInfo ERROR_WRONG_VERIFICATION_CODE();

	public static native ErrorInfo ERROR_VERIFICATION_NOT_NEED();

	public static native ErrorInfo ERROR_LICENSE_EXPIRE();

	public static native ErrorInfo ERROR_LICENSE_UNACTIVE();

	public static native ErrorInfo ERROR_DVR_IPC_NETWORK_ABNORMAL();

	public static native ErrorInfo ERROR_DVR_NO_RESOURCE();

	public static native ErrorInfo ERROR_DVR_CHANNEL_USERNAME_NOT_EXIST();

	public static native ErrorInfo ERROR_DVR_CHANNEL_RISK_PASSWORD();

	public static native ErrorInfo ERROR_WRONG_PASSWORD();

	public static native ErrorInfo ERROR_DVR_IPC_RESOLUTION_OVERFLOW();

	public static native ErrorInfo ERROR_DVR_IPC_PASSWORD_ERROR();

	public static native ErrorInfo ERROR_DVR_ERROR_IPC_IS_LOCKING();

	public static native ErrorInfo ERROR_DVR_ERROR_IPC_BAD_LANGUAGE();

	public static native ErrorInfo ERROR_DVR_ERROR_IPC_NOT_ACTIVATED();

	public static native ErrorInfo ERROR_DVR_CONNECT_NO_MORE();

	public static native ErrorInfo ERROR_PERSON_CODE_ALREADY_EXIST();

	public static native ErrorInfo ERROR_PERSONQUEUE_CONTROL_FAIL();

	public static native ErrorInfo ERROR_PERSONQUEUE_IS_NOT_ONLINE();

	public static native ErrorInfo ERROR_PERSONQUEUE_QUEUE_EMPTY();

	public static native ErrorInfo ERROR_PARAMETER_ERROR();

	/**
	 * Adding an entry takes both a declaration here and a matching JNI export in the native
	 * library; a Java declaration alone compiles, and the missing link shows up only when that
	 * method is first called.
	 */
	public static native ErrorInfo ERROR_LPR_VEHICLE_EXIST();
}
