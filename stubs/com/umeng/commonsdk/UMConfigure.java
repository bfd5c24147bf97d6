// Stands in for Umeng's common SDK set-up (com.umeng.umsdk:common): remembers that the running
// application initialised the SDK, which push registration needs; nothing is reported anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context initialized;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void init(Context context, int deviceType, String pushSecret) {
        initialized = context.getApplicationContext();
    }

    /** Whether init ran for this application (read by the push agent stand-in). */
    public static synchronized boolean isInit(Context context) {
        return initialized != null && initialized == context.getApplicationContext();
    }
}
