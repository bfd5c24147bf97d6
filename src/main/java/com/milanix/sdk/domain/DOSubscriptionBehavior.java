package com.milanix.sdk.domain;

import android.util.Pair;

import com.milanix.sdk.error.ErrorInfo;

import java.util.ArrayList;

/**
 * 订阅行为对象
 */
public class DOSubscriptionBehavior {

    /**
     * The bridge is created eagerly, and its constructor runs the native init. _setCallback reuses
     * it instead of replacing it.
     */
    private DOSubscriptionCB mDOSubscriptionCB = new DOSubscriptionCB();

    /**
     * 订阅逻辑资源
     *
     * @param delResource : 待订阅逻辑资源
     * @return 参数无效，或者调用流程不对，或者资源已经订阅过
     */
    public native boolean subscribe(ArrayList<Pair<DOLogicalResource, ErrorInfo>> delResource);

    /**
     * 取消订阅逻辑资源
     *
     * @param delResource : 待取消订阅逻辑资源
     * @return
     */
    public native boolean unsubscribe(ArrayList<Pair<DOLogicalResource, ErrorInfo>> delResource);

    /**
     * 订阅所有门禁
     *
     * @param error 错误信息
     * @return 各门禁及其订阅结果
     */
    public native ArrayList<Pair<DODoor, ErrorInfo>> subscribeAllDoors(ErrorInfo error);

    /**
     * 取消订阅所有门禁
     *
     * @param error 错误信息
     * @return 各门禁及其取消订阅结果
     */
    public native ArrayList<Pair<DODoor, ErrorInfo>> unsubscribeAllDoors(ErrorInfo error);

    /**
     * 订阅人脸检测报警信息
     * @param facialMatchGroupResource   人脸布控组资源
     */
    public native boolean subscribeFacialMatchGroups(ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>> facialMatchGroupResource);

    /**
     * 取消订阅人脸检测报警信息
     * @param facialMatchGroupResource   人脸布控组资源
     */
    public native boolean unsubscribeFacialMatchGroups(ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>> facialMatchGroupResource);

    /**
     * The same DOSubscriptionCB is kept across calls: only its Java listener is swapped, then it
     * is registered natively again each time. Passing null leaves the bridge registered, but
     * incoming events are dropped.
     */
    public void _setCallback(IDOSubscriptionCallback callback) {
        if (mDOSubscriptionCB == null) {
            mDOSubscriptionCB = new DOSubscriptionCB();
        }
        mDOSubscriptionCB.setCallback(callback);
        setCallback(mDOSubscriptionCB);
    }

    /**
     * 获取所有表示状态更新消息列表
     *
     * @return
     * @ingroup
     */
    public native ArrayList<DOBaseMsg> getAllMessage();

    /**
     * 获取最后一条状态更新消息
     *
     * @return
     * @ingroup
     */
    public native DOBaseMsg getLastMessage();

    /**
     * This takes the bridge, not the listener. Going through _setCallback ensures events reach the
     * listener on the main thread.
     */
    public native void setCallback(DOSubscriptionCB cb);

}
