/*
 * Starts the native SDK with a factory-backed ModelBridge, the package name and the API level, and
 * switches logging in both Java and native code.
 */
package com.milanix.sdk;

import android.content.Context;
import android.os.Build;

import com.milanix.sdk.log.SDKLog;

public class MilaNixSDK {

    public static void initSDK(Context context, ModelFactory modelFactory) throws Exception{
        // A null factory throws here, before native init runs.
        init(new ModelBridge(modelFactory), context.getPackageName(), Build.VERSION.SDK_INT);
    }
    private native static void init(ModelBridge modelBridge, String packageName, int sdkVersion);

    public static void setLogEnabled(boolean enabled){
        SDKLog.LOG_ENABLED = enabled;
        setLog(enabled);
    }
    private native static void setLog(boolean enabled);
}
