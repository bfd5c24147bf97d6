package com.milanix.sdk.domain;

import android.os.Build;

/**
 * 日志管理
 */

public class DOLogControl {

    /**
     * SDK日志等级
     */
    public enum LOG_LEVEL {
        /**
         * The constants run from most to least verbose, and OFF comes last.
         */
        TRACE,      //跟踪
        DEBUG,      //调试
        INFO,       //信息
        WARN,       //警告
        ERR,        //错误
        CRITICAL,   //危重
        OFF         //关闭
    }

    /**
     * 设置SDK日志等级
     *
     * @param logLevel {@link LOG_LEVEL}
     */
    public static native void setLogLevel(LOG_LEVEL logLevel);

    /**
     * @fn setLogServer
     * @brief 设置日志推送地址
     * @param ip 地址
     * @param url
     * @param port 端口号
     * @param deviceInfo 设备及应用信息
     *
     */
    private static native void setLogServer(String ip, String url, int port, String deviceInfo);


    public static void setLogServer(String ip, String url, int port, String uuid,
                                    String appName, String appVersion, String appBuild, String bundleId) {
        new Build();
        // String concatenation turns any null argument into the text "null". With uuid "u1" and
        // appName "A", the result begins "DEVICE_ID=u1 DEVICE_NAME=" followed by Build.MODEL, and
        // later contains " APP_NAME=A".
        String deviceInfo = "DEVICE_ID=" + uuid + " DEVICE_NAME=" + Build.MODEL + " OSTYPE=Android OSVERSION=" + Build.VERSION.RELEASE
                + " APP_NAME=" + appName + " APP_VERSION=" + appVersion + " APP_BUILD=" + appBuild + " BUNDLEID=" + bundleId;
        setLogServer(ip, url, port, deviceInfo);
    }

}
