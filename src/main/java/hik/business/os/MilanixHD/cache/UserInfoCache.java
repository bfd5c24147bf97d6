/*
 * Keeps a singleton over the "sharePreference5260HD" preferences that stores login records as
 * AES-encrypted JSON under "user_login_info". The encryption key is derived from four random
 * number strings kept in the same file under the action_* keys. init(Context) must run before any
 * other call, because every getter and saver dereferences preferences. The key is derived once per
 * process and memoized in cachedKey. The migration tasks use saveLoginInfo, getDecryptedLoginInfo
 * and getAppVersion to rewrite older stored formats.
 */
package hik.business.os.MilanixHD.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import hik.business.os.MilanixMobile.core.model.control.ConfigHolder;
import hik.business.os.MilanixMobile.core.util.AesUtils;
import hik.business.os.MilanixMobile.core.util.GsonUtil;
import hik.business.os.MilanixMobile.core.util.RandomUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息缓存
 */
public class UserInfoCache {
    /**
     * Created on the first getInstance call and shared after that. It has no Context until init is
     * called.
     */
    private static UserInfoCache cache;
    private Context context;
    private SharedPreferences preferences;

    // 缓存的密钥
    private String cachedKey = "";

    // 随机数范围
    private int randomMin = 1000;
    private int randomMax = 9999;

    private UserInfoCache() {
    }

    public static UserInfoCache getInstance() {
        if (cache == null) {
            cache = new UserInfoCache();
        }
        return cache;
    }

    /**
     * 生成密钥
     */
    private String buildKey() {
        // Derivation runs only once. Later calls return the memoized 16-character key.
        if (TextUtils.isEmpty(cachedKey)) {
            // 首次使用时生成四个随机数并保存
            if (TextUtils.isEmpty(getCapture())) {
                // Each save commits synchronously, so all four parts are on disk before they are
                // read back below. Only capture is checked, so existing parts are reused as long
                // as capture is set.
                saveCapture(RandomUtils.randomIntString(randomMin, randomMax));
                saveCall(RandomUtils.randomIntString(randomMin, randomMax));
                saveNone(RandomUtils.randomIntString(randomMin, randomMax));
                saveRecord(RandomUtils.randomIntString(randomMin, randomMax));
            }

            // 拼接四个随机数
            cachedKey = getCapture() + getCall() + getNone() + getRecord();

            // append(int) writes the XOR result as decimal text. Two digit chars XOR to a value
            // from 0 to 15, so each pair adds one or two characters. For example, "1234" gives
            // '1'^'2'=3, '2'^'3'=1 and '3'^'4'=7, which appends "317".
            StringBuilder build = new StringBuilder();
            // 相邻字符异或, 最后一个字符原样追加, 再取前16位
            for (int i = 0; i < cachedKey.length() - 1; i++) {
                char e1 = cachedKey.charAt(i);
                char e2 = cachedKey.charAt(i + 1);
                int raw = e1 ^ e2;
                build.append(raw);
            }
            char last = cachedKey.charAt(cachedKey.length() - 1);
            build.append(last);

            String temp = build.toString();

            // If all four parts have four digits, the 16 characters yield 15 pairs plus one last
            // char, so at least 16 characters exist to cut from.
            cachedKey = temp.substring(0, 16);
        }

        return cachedKey;
    }

    /**
     * Must be called before any save or get, including the lazy key derivation.
     */
    public void init(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences("sharePreference5260HD",
                Context.MODE_PRIVATE);
    }


    public void saveCall(String call) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("action_call", call);
        // commit blocks until written. Its boolean result is ignored here and in the other savers.
        edit.commit();
    }

    public void saveLoginInfo(List<ConfigHolder> loginRecords) {
        String raw = GsonUtil.getGson().toJson(loginRecords);
        SharedPreferences.Editor edit = this.preferences.edit();
        // Serializes the list and encrypts it with the derived key, replacing whatever was stored
        // before.
        edit.putString("user_login_info", AesUtils.encrypt(raw, buildKey()));
        edit.commit();
    }

    /**
     * Returns "" when absent. MigrateV110Task compares this value with "1.1.000".
     */
    public String getAppVersion() {
        return preferences.getString("preference_app_version", "");
    }

    public void saveCapture(String capture) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("action_capture", capture);
        edit.commit();
    }

    public String getCall() {
        return this.preferences.getString("action_call", "");
    }

    public void saveRecord(String record) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("action_record", record);
        edit.commit();
    }

    public String getCapture() {
        return this.preferences.getString("action_capture", "");
    }

    public void saveNone(String none) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("action_none", none);
        edit.commit();
    }

    public String getRecord() {
        return this.preferences.getString("action_record", "");
    }

    public String getNone() {
        return this.preferences.getString("action_none", "");
    }

    public List<ConfigHolder> getLoginInfo() {
        String cache = this.preferences.getString("user_login_info",
                "");
        String rawCache = AesUtils.decrypt(cache, buildKey());
        // Missing data or data that fails to decrypt gives an empty list. Malformed JSON also
        // gives an empty list, through the catch below.
        if (TextUtils.isEmpty(rawCache)) {
            return new ArrayList<>();
        }

        try {
            Type type = new TypeToken<ArrayList<ConfigHolder>>() {
            }.getType();
            return new Gson().fromJson(rawCache, type);
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the decrypted raw JSON without parsing it, so callers can read older record layouts.
     */
    public String getDecryptedLoginInfo() {
        String cache = this.preferences.getString("user_login_info",
                "");
        return AesUtils.decrypt(cache, buildKey());
    }

}
