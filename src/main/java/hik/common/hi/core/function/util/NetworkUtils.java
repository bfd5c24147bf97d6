/*
 * Reads the active network from the ConnectivityManager of the application context held by
 * HiModuleManager. It reports whether that network is usable and what kind it is, and TrafficStats
 * uses both answers to decide whether and where to count traffic.
 */
package hik.common.hi.core.function.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hik.common.hi.framework.manager.HiModuleManager;

/**
 * 网络工具类 用来获取网络类和网络状态
 */

public class NetworkUtils {
    private static final int CONNECTIVITY_ERROR = -1;/*没有网络连接*/
    public static final int CONNECTIVITY_WIFI = 3;/*Wifi*/

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager conn = getConnectivityManager();
        NetworkInfo network = conn.getActiveNetworkInfo();
        if (network == null) {
            return false;
        } else {
            // Only a connected and available WiFi or mobile network counts; other types such as
            // Ethernet return false.
            return network.isConnected() && network.isAvailable() && (network.getType() == ConnectivityManager.TYPE_WIFI || network.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    }

    /**
     * 获取当前联网方式
     */
    public static int getNetworkType() {
        // Result codes: -1 for no active network, 1 or 2 for mobile, 3 for WiFi. Any other network
        // type stays -1.
        int netType = CONNECTIVITY_ERROR;
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            return CONNECTIVITY_ERROR;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return CONNECTIVITY_ERROR;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            // A mobile network with no extra info stays -1. Extra info equal to cmnet, ignoring
            // case, gives 1, and any other value gives 2.
            if (networkInfo.getExtraInfo() != null) {
                if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                    netType = 1;
                } else {
                    netType = 2;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = CONNECTIVITY_WIFI;
        }
        return netType;
    }

    private static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) HiModuleManager.getInstance().
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
