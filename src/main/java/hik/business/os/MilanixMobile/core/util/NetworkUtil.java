/*
 * Reads the active network from the connectivity service of the session context to report whether
 * a connection is usable and what kind it is.
 */
package hik.business.os.MilanixMobile.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hik.business.os.MilanixMobile.core.ServerSession;

public class NetworkUtil {

    /**
     * 检查当前网络是否可用
     *
     * @return true:连接上网络；false 未连接上网络
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ServerSession.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network means offline; otherwise the network must be both connected and
        // available, though only the connected flag is logged.
        if (info != null) {
            Logger.debug("NetStatusUtil", "网络连接状态： " + info.isConnected());
            return info.isConnected() && info.isAvailable();
        }
        return false;
    }

    /**
     * 返回网络类型
     * -1 不可用或其它
     * 1 cmnet - 2g/3g/4g
     * 2 cmwap
     * 3 WiFi
     */
    public static int getNetworkType() {
        int netMobile = -1;

        ConnectivityManager manager = (ConnectivityManager) ServerSession.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    // A mobile network without extra info stays -1; any extra info other than
                    // "cmnet", compared case-insensitively, counts as 2, so "CMNET" gives 1 and
                    // "3gnet" gives 2.
                    if (networkInfo.getExtraInfo() != null) {
                        if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                            netMobile = 1;// cmnet
                        } else {
                            netMobile = 2;// cmwap
                        }
                    }
                } else if (netType == ConnectivityManager.TYPE_WIFI) {
                    netMobile = 3;// wifi
                }
            }
        }

        // Types other than mobile and WiFi, and a missing manager or active network, return -1.
        return netMobile;
    }

}
