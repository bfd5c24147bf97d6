/*
 * Migrates stored data from 1.1.000 to 1.2.100. It decrypts the stored login JSON and reads it as
 * LoginRecord objects whose single-letter fields match the old keys. It then copies those fields
 * into ConfigHolder objects and saves them encrypted again through UserInfoCache. The task only
 * changes data when the saved app version is exactly "1.1.000", and UserInfoCache must be
 * initialized first.
 */
package hik.business.os.MilanixHD.cache.migration;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hik.business.os.MilanixHD.cache.UserInfoCache;
import hik.business.os.MilanixMobile.core.update.UpdateItem;
import hik.business.os.MilanixMobile.core.model.control.ConfigHolder;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * V1.1.000 -> V1.2.100
 */
public class MigrateV110Task extends UpdateItem {

    private SharedPreferences preferences;

    public MigrateV110Task(SharedPreferences preferences) {
        this.preferences = preferences;
        this.version = "1.1.000";
        this.path = "1.2.100";
    }

    @Override
    protected void prepare() {
        String cache = UserInfoCache.getInstance().getDecryptedLoginInfo();
        // Only the length is logged, never the decrypted content.
        Logger.log("CustomLog", "V1.1.000数据：" + (cache == null ? 0 : cache.length()));
        if (TextUtils.isEmpty(cache)) {
            return;
        }

        // The stored value must equal "1.1.000" exactly. Any other value, including "" when
        // absent, leaves the data as it is.
        if (!"1.1.000".equals(UserInfoCache.getInstance().getAppVersion())) {
            return;
        }

        // Parse failure yields an empty list, which is then saved, so the stored value becomes an
        // encrypted empty array.
        List<LoginRecord> loginRecords = parseRecords(cache);

        List<ConfigHolder> hds = toLoginInfos(loginRecords);
        UserInfoCache.getInstance().saveLoginInfo(hds);
    }

    private List<LoginRecord> parseRecords(String cache) {
        ArrayList<LoginRecord> list = new ArrayList<>();
        TypeToken<ArrayList<LoginRecord>> typeToken =
                new TypeToken<ArrayList<LoginRecord>>() {
                };

        try {
            list = new Gson().fromJson(cache, typeToken.getType());
        } catch (Exception exception) {
            return list;
        }

        return list;
    }

    /**
     * Field g of LoginRecord is not carried over. Entries keep their input order.
     */
    private List<ConfigHolder> toLoginInfos(List<LoginRecord> loginRecords) {
        List<ConfigHolder> infos = new ArrayList<>();

        for (LoginRecord record : loginRecords) {
            ConfigHolder holder = new ConfigHolder();
            holder.setName(record.a);
            holder.setCode(record.b);
            holder.setIndex(record.c);
            holder.setPath(record.d);
            holder.setValue(record.e);
            holder.setLabel(record.f);
            infos.add(holder);
        }

        return infos;
    }

}
