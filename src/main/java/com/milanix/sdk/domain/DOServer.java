package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.SessionInfo;

/**
 * 平台对象
 */

public class DOServer {

    /**
     * 获取域类型
     *
     * @return type {@link com.milanix.sdk.constant.Server.ServerType}
     */
    public native int getServerType();

    /**
     * 获取IP地址
     *
     * @return address 地址
     */
    public native String getAddress();

    /**
     * 获取端口号
     *
     * @return port 端口号
     */
    public native int getPort();

    /**
     * 获取登录用户对象
     *
     * @return 用户对象
     */
    public native DOUser getLoginUser();

    /**
     * 获取服务版本信息
     *
     * @return
     */
    public native String getVersion();

    /**
     * 服务器的软件版本号
     *
     * @return 返回软件版本号
     */
    public native String getSoftVersion();

    /**
     * 判断域服务是否在线
     *
     * @return
     */
    public native boolean keepAlive(ErrorInfo error);

    /**
     * 获取超验证书信息
     *
     * @return
     * @ingroup
     */
    public native String getCertificate();

    /**
     * 调用获取用户信息接口
     *
     * @return
     * @ingroup
     */
    public native DOUser login(String strServerIP, String strServerPort, String strUserName, String strPassword,
                               String strCertificate, String strAppKey, int iAccessType,
                               int iRetryTime, boolean bSupportPasswordStrength,
                               ErrorInfo error);

    /**
     * ErrorInfo error 失败时才返回有效错误码.成功时为空,没有错误.
     * 调用重登陆接口
     *
     * @return
     * @ingroup
     */
    public native boolean reLogin(ErrorInfo error);

    /**
     * 调用退出登录接口
     */
    public native void logout(ErrorInfo error);


    /**
     * 清楚全局缓存
     *
     * @param error
     * @param bClearAll(是否清除所有,true：清除所有，false：清除小图和大图)
     * @return
     * @ingroup
     */
    public native void clearAllBuffer(ErrorInfo error, boolean bClearAll);

    /**
     * 获取产品名称
     *
     * @ingroup
     */
    public native String getProduceName();

    /**
     * 设置文档路径
     *
     * @param strPath
     * @ingroup
     */
    public native void setDocumentPath(String strPath);

    /**
     * 修改登入密码
     *
     * @param currentPassWord
     * @param newPassword
     * @param error
     */
    public native void changePassword(String currentPassWord, String newPassword, ErrorInfo error);


    /**
     * 请求获取会话Session信息
     * 1：门禁控制权限
     * 2：电梯控制权限
     * 3：语音对讲权限
     * 4：VMS视频综合服务
     * 8：日志数据检索
     *
     * @param iSessionType  0: 服务器
     * @param error
     * @ingroup
     */
    public native SessionInfo requestSessionInfo(int iSessionType, ErrorInfo error);

    /**
     * This overload is keyed by a site instead of the numeric session type codes listed above. As
     * with the int form, the error object collects failure details.
     */
    public native SessionInfo requestSessionInfo(DOSite site, ErrorInfo error);

    /**
     * 获取VSM软件类型
     * 0 VSM_DISTRIBUTED
     * 1 VSM_STORAGE
     * 2 VSM_CLOUDCACHE
     * 3 VSM_SMARTBOARD
     * 4 VSM_MORETONGLAF
     * 5 VSM_MORETONGRUIDUO
     *
     * @return
     * @ingroup
     */
    public native int getVSMSoftwareType();

    /**
     * 获取重试次数
     *
     * @return
     */
    public native int getRetryCount();

    /**
     * 请求验证码
     *
     * @param strUserName 登录用户名
     * @param strPassword 验证密码
     * @param verifiCode  验证码类型
     * @param cx          生成验证码宽
     * @param cy          生成验证码高
     * @param error       错误码
     * @return
     */
    public native byte[] requestVerifyCode(String strUserName, String strPassword,
                                           int verifiCode,
                                           int cx, int cy, ErrorInfo error);


    /**
     * 设置应用程序状态
     *
     * @param iApplicationState 1：后台状态 2：非后台状态
     */
    public native void setApplicationState(int iApplicationState);

    /**
     * 获取LICENCE信息是否支持
     *
     * @param iLicenceType
     */
    public native boolean getLicenseSupport(int iLicenceType);

    /**
     * 是否启动密码强度检测
     *
     * @return
     */
    public native boolean isEnablePasswordStrength();

    /**
     * 获取密码强度
     *
     * @return 1（弱）2（中）3(强）
     */
    public native int getPasswordStrength();

    /**
     * 设置网络类型
     *
     * @param iNetworkConnectionType 网络类型
     * @ingroup
     */
    public native void setNetworkConnectionType(int iNetworkConnectionType);

    /**
     * 获取接入类型
     *
     * @return
     * @ingroup
     */
    public native int getAccessType();


    /**
     * 注册推送
     *
     * @param strRegId         推送注册ID
     * @param strAppKey        AppKey
     * @param strSecurityToken 推送登录凭证
     * @param iPushType        推送类型
     * @param error            错误信息
     * @return
     * @ingroup
     */
    public native boolean registerPush(String strRegId, String strAppKey, String strSecurityToken,
                                       int iPushType, ErrorInfo error);


    /**
     * 创建报警对象时，不能做耗时操作
     * 如创建报警可能请求网络，则创建报警只返回一个本地创建的对象，
     * 这时所有的请求（属性get/set）时，才真正的请求网络
     * 创建报警
     *
     * @param strAlarmID 报警ID
     * @return 报警实例
     * @ingroup
     */
    public native DOAlarm createAlarm(String strAlarmID, ErrorInfo error);

    /**
     * 注销推送
     *
     * @param strUserName
     * @param error
     * @ingroup
     */
    public native boolean unregisterPush(String strUserName, ErrorInfo error);

}
