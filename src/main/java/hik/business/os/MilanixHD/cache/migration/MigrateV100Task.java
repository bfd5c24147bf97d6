/*
 * Migrates stored data from version 1.0.0 to 1.1.000. It reads login history kept as plain JSON
 * under "user_login_info", parses it as ConfigHolder records and hands them to
 * UserInfoCache.saveLoginInfo. That call encrypts the records and writes them back under the same
 * key, so afterwards the key holds ciphertext. UserInfoCache must already be initialized, because
 * saving derives the key from its preferences.
 */
package hik.business.os.MilanixHD.cache.migration;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hik.business.os.MilanixHD.cache.UserInfoCache;
import hik.business.os.MilanixMobile.core.update.UpdateItem;
import hik.business.os.MilanixMobile.core.model.control.ConfigHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * V1.0.0 -> V1.1.000
 */
public class MigrateV100Task extends UpdateItem {

    private SharedPreferences preferences;

    public MigrateV100Task(SharedPreferences preferences) {
        this.preferences = preferences;
        // The start version and target path that UpdateChecker uses to chain this task with
        // MigrateV110Task.
        this.version = "1.0.0";
        this.path = "1.1.000";
    }

    @Override
    protected void prepare() {
        //登录历史记录

        String cache = this.preferences.getString("user_login_info", "");

        // With no stored history, nothing is rewritten.
        if (TextUtils.isEmpty(cache)) {
            return;
        }

        List<ConfigHolder> loginRecords = parseLoginList(cache);
        // An empty or unparsable list leaves the stored value untouched.
        if (loginRecords.size() == 0) {
            return;
        }

        UserInfoCache.getInstance().saveLoginInfo(loginRecords);
    }


    private List<ConfigHolder> parseLoginList(String cache) {
        ArrayList<ConfigHolder> loginList = new ArrayList<>();
        TypeToken<ArrayList<ConfigHolder>> typeToken =
                new TypeToken<ArrayList<ConfigHolder>>() {
                };
        // A Gson failure returns the empty list created above instead of throwing.
        try {
            loginList = new Gson().fromJson(cache, typeToken.getType());
        } catch (Exception exception) {
            return loginList;
        }
        return loginList;

    }


}
