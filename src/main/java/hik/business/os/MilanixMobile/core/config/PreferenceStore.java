/*
 * Wraps one private SharedPreferences file in a process-wide singleton with typed getters and
 * setters for app settings: versions, stream and connection modes, push tokens, display and
 * time-zone settings, the four action strings and the saved notification list. initContext must
 * run first, because every getter and setter uses the preferences object it opens. Each setter
 * opens an editor, puts its value and calls commit, which writes synchronously before returning.
 * Getters return a fixed default for a missing key. The registration id is the one value stored
 * encrypted through AesUtils, with a key derived from the four action strings by buildCryptoKey.
 */
package hik.business.os.MilanixMobile.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import hik.business.os.MilanixMobile.core.state.StateHolder;
import hik.business.os.MilanixMobile.core.util.AesUtils;
import hik.business.os.MilanixMobile.core.util.GsonUtil;

import java.util.ArrayList;

/**
 * 存储到SharedPreferences 中
 */
public class PreferenceStore {

    /**
     * Single shared store; the private constructor leaves getInstance as the only way to obtain
     * it.
     */
    private static PreferenceStore instance;
    private Context context;
    private SharedPreferences preferences;
    /**
     * Cached derived key; once set by buildCryptoKey it is reused for the rest of the process,
     * even if the action strings change later.
     */
    private String cryptoKey;

    private PreferenceStore() {
        cryptoKey = "";
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    // 由四个动作值拼接后相邻字符异或，取前16位作为密钥
    private String buildCryptoKey() {
        // The cache check means the key is built from whatever action values are stored at the
        // first encrypt or decrypt call; a registration id saved under other action values will be
        // decrypted with a different key.
        if (!TextUtils.isEmpty(cryptoKey)) {
            return cryptoKey;
        } else {
            StringBuilder builder = new StringBuilder();
            PreferenceStore instance = PreferenceStore.getInstance();
            String capture = instance.getActionCapture();
            String call = instance.getActionCall();
            String none = instance.getActionNone();
            String record = instance.getActionRecord();
            // The raw concatenation is kept in a local; the field only ever holds the final key.
            String source = capture + call + none + record;
            // Each adjacent pair of characters is XORed and the int result is appended as decimal
            // digits, so one pair can add one or more characters: 'a' ^ 'b' is 97 ^ 98 = 3 and
            // appends "3", while 'a' ^ 'B' is 97 ^ 66 = 35 and appends "35".
            for (int i = 0; i < source.length() - 1; i++) {
                builder.append(source.charAt(i) ^ source.charAt(i + 1));
            }
            // The last character has no right neighbour, so it is appended unchanged.
            builder.append(source.charAt(source.length() - 1));
            cryptoKey = builder.toString().substring(0, 16);
            return cryptoKey;
        }
    }

    /**
     * Must be called before any other instance method, since it opens the private preferences file
     * that all getters and setters read and write; calling it again reopens that file from the new
     * context.
     */
    public void initContext(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("sharePreferencesName", Context.MODE_PRIVATE);
    }

    public void setPreferenceDataVersion(String currentVersion) {
        // Every setter follows this pattern of a fresh editor, one put and then commit, so each
        // value is written before the setter returns.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("preference_data_version", currentVersion);
        editor.commit();
    }

    public void setCurrentVersion(String version) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("current_version", version);
        editor.commit();
    }

    public void setPreferenceStreamMode(int filmMode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("preference_stream_mode", filmMode);
        editor.commit();
    }

    public void setStreamMode(int connectType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("net_connect_type", connectType);
        editor.commit();
    }

    /**
     * Generic string write used by LocalConfigImpl for the JSON search history lists.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setEnterAutoLogin(boolean isAutoLogin) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preference_enter_auto_login", isAutoLogin);
        editor.commit();
    }

    public void setActivityThumbnail(boolean isThumbnail) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preference_activity_thumbnail", isThumbnail);
        editor.commit();
    }

    public void setAutoStartViewId(String viewId) {
        SharedPreferences.Editor editor = preferences.edit();
        try {
            editor.putString("preference_auto_start_view_id", viewId);
        } catch (Exception e) {
            editor.remove("preference_auto_start_view_id");
            editor.putString("preference_auto_start_view_id", viewId);
            e.printStackTrace();
        }
        editor.commit();
    }

    public void setAutoStartViewPreview(boolean priviewIsOpening) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preference_auto_start_view_preview", priviewIsOpening);
        editor.commit();
    }

    public void setGcmRegisterId(String gcmRegisterId) {
        SharedPreferences.Editor editor = preferences.edit();
        // The id is encrypted with the derived key before storing; getGcmRegisterId decrypts it
        // with the same cached key.
        editor.putString("gcmRegisterID", AesUtils.encrypt(gcmRegisterId, buildCryptoKey()));
        editor.commit();
    }

    public void setPhoneDensity(int phoneDensity) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("pref_phone_density", phoneDensity);
        editor.commit();
    }

    public void setPhoneFontScale(float phoneFontScale) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("pref_phone_font_scale", phoneFontScale);
        editor.commit();
    }

    public void setPhoneLanguage(String phoneLanguage) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_phone_language", phoneLanguage);
        editor.commit();
    }

    public void setFcmToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fcm_token", token);
        editor.commit();
    }

    public void setUPushDeviceToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("u_push_device_token", token);
        editor.commit();
    }

    /**
     * Writes "net_connect_type", the device access mode getNetConnectType reads.
     */
    public void setNetConnectType(int netConnectType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("net_connect_type", netConnectType);
        editor.commit();
    }

    public void setTimeZones(int timeZone) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("time_zones", timeZone);
        editor.commit();
    }

    public void setTimeoffsetOpening(boolean isOffset) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("timeoffest_is_opening", isOffset);
        editor.commit();
    }

    public void setMessageSwitchState(boolean messageSwitchState) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("message_switch_state", messageSwitchState);
        editor.commit();
    }

    public void setRenderPrivateDataOpening(boolean renderPrivateDataIsOpening) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("renderPrivateData_is_opening", renderPrivateDataIsOpening);
        editor.commit();
    }

    public void setActionCall(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("action_call", value);
        editor.commit();
    }

    //截屏
    public void setActionCapture(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("action_capture", value);
        editor.commit();
    }

    //录屏
    public void setActionRecord(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("action_record", value);
        editor.commit();
    }

    //无响应
    public void setActionNone(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("action_none", value);
        editor.commit();
    }

    /**
     * 推送通知栏保存
     */
    public void saveNotifyList(boolean isClear, ArrayList<StateHolder> schedules) {
        // Three outcomes: isClear stores an empty string, a non-empty list is stored as a JSON
        // array, and an empty list commits an editor with no changes, so whatever was saved before
        // stays as it is.
        SharedPreferences.Editor editor = preferences.edit();
        if (isClear) {
            editor.putString("notify_list", "");
        } else {
            if (schedules.size() <= 0) {
                editor.commit();
                return;
            } else {
                String json = GsonUtil.getGson().toJson(schedules);
                editor.putString("notify_list", json);
            }
        }
        editor.commit();
    }


    public String getCurrentVersion() {
        return preferences.getString("current_version", "");
    }

    /**
     * 获取偏好数据的版本
     */
    public String getPreferenceDataVersion() {
        return preferences.getString("preference_data_version", "");
    }

    public int getStreamMode() {
        return preferences.getInt("preference_stream_mode", 0);
    }


    public int getNetConnectType() {
        // Defaults to 1 when no connection type was ever saved, unlike the other int getters here,
        // which default to 0.
        return preferences.getInt("net_connect_type", 1);
    }

    public String getStringByKey(String key) {
        // Returns an empty string for a missing key, which the search history code relies on to
        // detect an unset list.
        return preferences.getString(key, "");
    }

    public boolean isActivityThumbnail() {
        // Defaults to true, so the thumbnail setting is on until set otherwise.
        return preferences.getBoolean("preference_activity_thumbnail", true);
    }

    public int getPhoneDensity() {
        return preferences.getInt("pref_phone_density", 0);
    }

    public float getPhoneFontScale() {
        return preferences.getFloat("pref_phone_font_scale", 0f);
    }

    public String getPhoneLanguage() {
        return preferences.getString("pref_phone_language", "");
    }

    public String getFcmToken() {
        return preferences.getString("fcm_token", "");
    }

    public String getUPushDeviceToken() {
        return preferences.getString("u_push_device_token", "");
    }

    public int getTimeZones() {
        return preferences.getInt("time_zones", 0);
    }

    public boolean isTimeoffsetOpening() {
        return preferences.getBoolean("timeoffest_is_opening", false);
    }

    public boolean isRenderPrivateDataOpening() {
        return preferences.getBoolean("renderPrivateData_is_opening", false);
    }

    public boolean isHardwareCodingState() {
        return preferences.getBoolean("hardware_coding_state", false);
    }

    public String getActionCall() {
        return preferences.getString("action_call", "");
    }

    //截屏
    public String getActionCapture() {
        return preferences.getString("action_capture", "");
    }

    //录屏
    public String getActionRecord() {
        return preferences.getString("action_record", "");
    }

    //无响应
    public String getActionNone() {
        return preferences.getString("action_none", "");
    }

    public String getGcmRegisterId() {
        String sourceKey = preferences.getString("gcmRegisterID", "");
        // An empty or missing value is returned as is, without building the key or decrypting.
        if (TextUtils.isEmpty(sourceKey)) {
            return sourceKey;
        } else {
            return AesUtils.decrypt(sourceKey, buildCryptoKey());
        }
    }

    /**
     * 获取推送通知栏数据
     */
    public String getNotifyList() {
        return preferences.getString("notify_list", "");
    }

    public long getLongByKey(String key) {
        // Returns 0 when the key is missing.
        return preferences.getLong(key, 0);
    }

    /**
     * 清除数据
     */
    public void clearValue(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        // Writes an empty string rather than removing the key, so string getters see the same
        // value as for a missing key and getSearchHistory reads an empty list.
        editor.putString(key, "");
        editor.commit();
    }
}
