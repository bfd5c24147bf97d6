package com.milanix.sdk.error;

/**
 * define ErrorInfo class to describe error information
 *
 */
public class ErrorInfo {

	/**
	 * error code
	 */
	private int    errorCode   = 0;

	/**
	 * error module
	 */
	private String errorModule = "";

	/**
	 * error des
	 */
	private String errorDes = "";

	/**
	 * Constructor
	 */
	public ErrorInfo() {
	}

	/**
	 * Constructor
	 *
	 * @param errorCode
	 * @param errorModule
	 */
	public ErrorInfo(int errorCode, String errorModule) {
		// errorDes keeps its default "" here; there is no setter to fill it in later.
		this.errorCode   = errorCode;
		this.errorModule = errorModule;
	}

	/**
	 * Constructor
	 *
	 * @param errorCode
	 * @param errorModule
	 * @param errorDes
	 */
	public ErrorInfo(int errorCode, String errorModule, String errorDes) {
		this.errorCode   = errorCode;
		this.errorModule = errorModule;
		this.errorDes = errorDes;
	}

	/**
	 *
	 * 
	 * @return error code
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 *
	 * 
	 * @return error description
	 */
	public String getErrorDes() {
		return errorDes;
	}

	public String getErrorModule() {
		return errorModule;
	}

	/**
	 *
	 * @param code
	 *            set error code
	 */
	public void setErrorCode(int code) {
		this.errorCode = code;
	}

	/**
	 * set error module
	 * 
	 * @param errorModule
	 */
	public void setErrorModule(String errorModule) {
		this.errorModule = errorModule;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The module and code are joined with no separator: module "SDK" with code 12 gives
		// "SDK12". A null module gives "null12".
		return errorModule + errorCode;
	}
}
