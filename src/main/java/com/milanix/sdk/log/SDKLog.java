package com.milanix.sdk.log;

import android.util.Log;

/**
 * define SDKLog class to provide log printing and environment setting
 *
 */
public class SDKLog {
	/**
	 * flag to turn on or turn off log printing
	 */
	public static boolean LOG_ENABLED = false;

	/**
	 * log tag
	 */
	private static final String TAG = "MilaNixSDK";

	/**
	 * @param tagName
	 * @param message
	 */
	public static void d(String tagName, String message) {
		// LOG_ENABLED defaults to false, so nothing prints until setLogEnabled(true) is called.
		// The message string is only built when logging is on.
		if (LOG_ENABLED) {
			// All output shares one fixed tag: d("Play", "start") logs "[Play] start" under
			// MilaNixSDK.
			Log.d(TAG, "[" + tagName + "] " + message);

		}
	}

	/**
	 * @param tagName
	 * @param message
	 */
	public static void e(String tagName, String message) {
		if (LOG_ENABLED) {
			Log.e(TAG, "[" + tagName + "] " + message);
		}
	}

	/**
	 * @param tagName
	 * @param message
	 */
	public static void i(String tagName, String message) {
		if (LOG_ENABLED) {
			Log.i(TAG, "[" + tagName + "] " + message);

		}
	}

	/**
	 * @param logEnable
	 */
	static void setLogEnabled(boolean logEnable) {

		// This is package-private. The public field can also be set directly, and it is not
		// volatile.
		LOG_ENABLED = logEnable;
	}

	/**
	 * @param tagName
	 * @param message
	 */
	public static void w(String tagName, String message) {
		if (LOG_ENABLED) {
			Log.w(TAG, "[" + tagName + "] " + message);

		}
	}
}
