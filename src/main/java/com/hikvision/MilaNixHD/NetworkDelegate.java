/*
 * Translates a network option index (0 default, 1 automatic, 2 direct, 3 proxy) into the server's
 * connection-type code and applies it to the current session's server.
 */
package com.hikvision.MilaNixHD;

import hik.business.os.MilanixMobile.core.ServerSession;

public class NetworkDelegate{
    private int NET_WORT_DEFAULT = 0;  //默认
    private int NET_WORT_AUTOMATIC = 1;  //自动
    private int NET_WORT_DIRECT = 2;     //直连
    private int NET_WORT_PROXY = 3;      //代理

    private int NETWORK_CONNECTION_AUTO = 1;
    private int NETWORK_CONNECTION_PROXY = 2;
    private int NETWORK_CONNECTION_SDK = 3;
    private int NETWORK_CONNECTION_DEFAULT = 4;


    /**
     * For example, 2 (direct) becomes 3 and 0 (default) becomes 4. Any other index gives -1.
     */
    private int convertToNetWorkConnectValue(int selected){
        if(selected == NET_WORT_DEFAULT){
            return NETWORK_CONNECTION_DEFAULT;
        }else if(selected == NET_WORT_AUTOMATIC){
            return NETWORK_CONNECTION_AUTO;
        }else if(selected == NET_WORT_DIRECT){
            return NETWORK_CONNECTION_SDK;
        }else if(selected == NET_WORT_PROXY){
            return NETWORK_CONNECTION_PROXY;
        }
        return -1;
    }

    /**
     * Does nothing for an unknown index or when the session has no server.
     */
    public void updateNetWorkConnect(int selected){
        if(convertToNetWorkConnectValue(selected)>=0) {
            //更新网络模式
            if(ServerSession.getInstance().getServer() != null) {
                ServerSession.getInstance().getServer().setNetworkConnectionType(convertToNetWorkConnectValue(selected));
            }
        }
    }
}
