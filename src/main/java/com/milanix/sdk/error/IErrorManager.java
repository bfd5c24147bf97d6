package com.milanix.sdk.error;

/**
 * define an error management interface, provide getter and setter interfaces of error codes
 *
 */
public interface IErrorManager {

	/**
	 * Returns the calling thread's last error, or null if none was set.
	 */
	ErrorInfo getLastError();

	void setLastError(String errorModule, int errorCode);

	void setLastError(String errorModule, int errorCode, String errorDes);
}
