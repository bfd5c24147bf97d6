/*
 * Keeps this module's settings and traffic counters in the SharedPreferences that HiModuleManager
 * returns for the current module, behind one lazily built shared instance. saveTraffic writes the
 * traffic totals and their date together, and the traffic getters read them back one key at a
 * time. The switch flags and the skip version are plain get/set pairs. On first construction, when
 * no speak action is stored yet, the four action keys are filled with successive four-character
 * slices of a hex key built from the WLAN MAC address.
 */
package hik.common.hi.core.function.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import hik.common.hi.core.function.util.DeviceInfo;
import hik.common.hi.framework.manager.HiModuleManager;

/**
 * 偏好存储类
 */

public class PreferenceStore {
    /**
     * Mobile and WiFi keys come in today (T), month (M) and history (W) triples. saveTraffic
     * writes all six plus keyCurrentTime in one edit.
     */
    private static final String keyMobileTTraffic = "mobile_today_traffic";
    private static final String keyMobileMTraffic = "mobile_month_traffic";
    private static final String keyMobileWTraffic = "mobile_history_traffic";
    private static final String keyWifiTTraffic = "wifi_today_traffic";
    private static final String keyWifiMTraffic = "wifi_month_traffic";
    private static final String keyWifiWTraffic = "wifi_history_traffic";
    private static final String keyCurrentTime = "current_time";
    private static final String keySkipVersion = "skip_version";
    private static final String keyMessagePush = "message_push";
    private static final String keyActionPlay = "action_play";
    private static final String keyHardDecode = "hard_decode";
    private static final String keyActionSpeak = "action_speak";
    private static final String keyRenderPrivate = "render_private_data";
    private static final String keyActionCall = "action_call";
    private static final String keyActionDown = "action_down";

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * object.
     */
    private static volatile PreferenceStore instance = null;
    private SharedPreferences preferences = null;
    /**
     * Cached hex key, filled on the first getKeySegment call and reused afterwards; empty means it
     * has not been computed yet.
     */
    private String deviceKey = "";

    private PreferenceStore() {
        Context context = HiModuleManager.getInstance().getApplicationContext();
        // preferences must be set before the getters and setters below run, since every one of
        // them goes through it.
        preferences = HiModuleManager.getInstance().getCurrentModuleSharePreference(context);
        String actionSpeak = getActionSpeak();
        // An empty speak action marks a store whose action keys were never filled, so the four
        // slices are written here once; later constructions find it set and skip this block.
        if (TextUtils.isEmpty(actionSpeak)) {
            setActionPlay(getKeySegment(1));
            setActionSpeak(getKeySegment(2));
            setActionCall(getKeySegment(3));
            setActionDown(getKeySegment(4));
        }
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public String getKeySegment(int index) {
        // Builds the key once: the MAC address, or a fixed fallback when that is empty, is hashed
        // by DeviceInfo.md5 into 32 lowercase hex characters, and a fixed 16-character value
        // replaces an empty hash.
        if (TextUtils.isEmpty(deviceKey)) {
            String mac = DeviceInfo.getWlanMacAddress();
            deviceKey = mac;
            if (TextUtils.isEmpty(deviceKey)) {
                deviceKey = "01:02:03:04:05:06";
            }
            deviceKey = DeviceInfo.md5(deviceKey);
            if (TextUtils.isEmpty(deviceKey)) {
                deviceKey = "0123456789abcdef";
            }
        }
        // index picks a four-character slice: 1 gives characters 0-3 and 4 gives 12-15. index must
        // be at least 1, and index*4 must fit the key length (8 slices for a hash, 4 for the
        // fallback), or substring throws.
        return deviceKey.substring((index - 1) * 4, index * 4);
    }

    /**
     * Arguments map in order to mobile today, month and history, then WiFi today, month and
     * history. apply() updates memory at once and writes to disk in the background.
     */
    public void saveTraffic(long mobilet, long mobileM, long mobileT, long wit, long wifiM, long wifiT, String time) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(keyMobileTTraffic, mobilet);
        edit.putLong(keyMobileMTraffic, mobileM);
        edit.putLong(keyMobileWTraffic, mobileT);
        edit.putLong(keyWifiTTraffic, wit);
        edit.putLong(keyWifiMTraffic, wifiM);
        edit.putLong(keyWifiWTraffic, wifiT);
        edit.putString(keyCurrentTime, time);
        edit.apply();
    }

    /**
     * 要跳过的版本名
     */
    public void setSkipVersion(String skipVersion) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(keySkipVersion, skipVersion);
        edit.apply();
    }

    public String getSkipVersion() {
        return preferences.getString(keySkipVersion, "");
    }

    /**
     * 开启/关闭消息推送
     */
    public void setMessagePush(boolean message) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(keyMessagePush, message);
        edit.apply();
    }

    public boolean isMessagePush() {
        // Unset flags read as false, unset traffic values as 0, and unset strings as an empty
        // string.
        return preferences.getBoolean(keyMessagePush, false);
    }

    /**
     * 流量消耗日期时间，用于每日流量结算
     */
    public String getCurrentTime() {
        // Empty until saveTraffic has run once; TrafficStats treats empty as no recorded day.
        return preferences.getString(keyCurrentTime, "");
    }

    public void setActionPlay(String actionPlay) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(keyActionPlay, actionPlay);
        // The action setters use commit(), which writes to disk synchronously before returning,
        // unlike the apply() calls elsewhere.
        edit.commit();
    }

    /**
     * 开启/关闭硬件解码
     */
    public void setHardDecode(boolean enable) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(keyHardDecode, enable);
        edit.apply();
    }

    /**
     * 获取手机流量每日使用量
     */
    public long getMobileTodayTraffic() {
        return preferences.getLong(keyMobileTTraffic, 0);
    }

    public void setActionSpeak(String actionSpeak) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(keyActionSpeak, actionSpeak);
        edit.commit();
    }

    /**
     * 开启/关闭渲染浮层数据
     */
    public void setRenderPrivateData(boolean device) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(keyRenderPrivate, device);
        edit.apply();
    }

    /**
     * 获取手机流量每月使用量
     */
    public long getMobileMonthTraffic() {
        return preferences.getLong(keyMobileMTraffic, 0);
    }

    public void setActionCall(String actionCall) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(keyActionCall, actionCall);
        edit.commit();
    }

    /**
     * 获取手机流量历史使用量
     */
    public long getMobileHistoryTraffic() {
        return preferences.getLong(keyMobileWTraffic, 0);
    }

    public void setActionDown(String actionDown) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(keyActionDown, actionDown);
        edit.commit();
    }

    /**
     * 获取wifi流量每日使用量
     */
    public long getWifiTodayTraffic() {
        return preferences.getLong(keyWifiTTraffic, 0);
    }

    /**
     * 获取wifi流量每月使用量
     */
    public long getWifiMonthTraffic() {
        return preferences.getLong(keyWifiMTraffic, 0);
    }

    public boolean isHardDecode() {
        return preferences.getBoolean(keyHardDecode, false);
    }

    /**
     * 获取wifi流量历史使用量
     */
    public long getWifiHistoryTraffic() {
        return preferences.getLong(keyWifiWTraffic, 0);
    }

    public boolean isRenderPrivateData() {
        return preferences.getBoolean(keyRenderPrivate, false);
    }

    public String getActionSpeak() {
        return preferences.getString(keyActionSpeak, "");
    }
}
