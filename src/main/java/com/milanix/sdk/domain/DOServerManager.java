package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * 平台对象管理类
 */

// 单例模式
public class DOServerManager {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static DOServerManager mInstance;

    private DOServerManager() {
    }

    /**
     * The method is synchronized so that concurrent first calls cannot build two managers, which
     * means every later call also takes the lock. The private constructor keeps other code from
     * creating instances.
     */
    public static synchronized DOServerManager getInstance() {
        if (mInstance == null) {
            mInstance = new DOServerManager();
        }
        return mInstance;
    }

    /**
     * 创建域(承载所有的基本信息，用于提供网络检测、登录等功能)
     *
     * @param strAddress            地址
     * @param iPort                 端口号
     * @param keepAliveCB           心跳回调
     * @param error                 错误码
     * @param bNeedKeepAliveBuiness 是否开启服务心跳业务 true：开启 false：不开启
     * @return 域实例
     */
    public native DOServer createServer(String strAddress, int iPort, KeepAliveCB keepAliveCB, ErrorInfo error, boolean bNeedKeepAliveBuiness);

    /**
     * 设置OEM信息
     *
     * @param oemProductName
     * @ingroup
     */
    public native boolean setOemProduceName(String oemProductName);

}
