/*
 * Keeps the last error for each thread in a ThreadLocal inside one lazily created instance, so
 * setLastError and getLastError only see each other when called on the same thread.
 */
package com.milanix.sdk.error;

/**
 * the implement of IErrorManager
 *
 */
public class ErrorManager implements IErrorManager {

	/**
	 * singleton
	 */
	private static IErrorManager    mInstance        = null;

	/**
	 * thread local variable
	 */
	private ThreadLocal<ErrorInfo> mThreadLocal     = new ThreadLocal<ErrorInfo>();

	/**
	 * Constructor
	 */
	private ErrorManager() {
	}

	/**
	 * synchronized keeps two threads that call this first from each building a separate instance.
	 */
	public synchronized static IErrorManager getInstance() {
		if (mInstance == null) {
			mInstance = new ErrorManager();
		}

		return mInstance;
	}

	/**
	 * @see IErrorManager#getLastError()
	 * 
	 * @return null or error info
	 */
	public ErrorInfo getLastError() {

		ErrorInfo errorInfo = mThreadLocal.get();

		if (errorInfo == null) {
			return null;
		}

		return errorInfo;
	}

	/**
	 * @see IErrorManager#setLastError(String, int)
	 * 
	 * @param errorCode
	 */
	public void setLastError(String errorModule, int errorCode) {

		ErrorInfo errorInfo = new ErrorInfo(errorCode, errorModule);
		// This replaces any earlier error on this thread rather than merging with it, and nothing
		// here clears it, so it stays until the next set.
		mThreadLocal.set(errorInfo);
	}

	public void setLastError(String errorModule, int errorCode, String errorDes) {

		ErrorInfo errorInfo = new ErrorInfo(errorCode, errorModule, errorDes);
		mThreadLocal.set(errorInfo);
    }
}
