/*
 * Last of the three migrations DataMergeManager registers for the viewer package; it loads the
 * decrypted login records through UserInfoCache and hands them to two sync steps, the list first
 * and then the info.
 */
package hik.business.os.MilanixHD.cache.migration;

import android.content.SharedPreferences;

import hik.business.os.MilanixHD.cache.UserInfoCache;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.update.UpdateItem;
import hik.business.os.MilanixMobile.core.model.control.ConfigHolder;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.List;

/**
 * V1.2.100 -> V1.2.200
 */
public class MigrateV120Task extends UpdateItem {

    private SharedPreferences preferences;

    /**
     * Moves data from 1.2.100 to 1.2.200, reading login records through UserInfoCache.
     */
    public MigrateV120Task(SharedPreferences preferences) {
        this.preferences = preferences;
        // Same version/path pairing as the other tasks: version 1.2.100 is where this step starts
        // and path 1.2.200 is where it leads.
        this.version = "1.2.100";
        this.path = "1.2.200";
    }

    /**
     * Returns without changes when no records load or the current app version is not 1.2.200.
     */
    @Override
    protected void prepare() {
        // On empty decrypted data or malformed JSON this gives an empty list rather than null, so
        // such a list still reaches the version check.
        List<ConfigHolder> loginRecords = UserInfoCache.getInstance().getLoginInfo();
        Logger.log("CustomLog", "V1.2.000数据：" + loginRecords);

        if (loginRecords == null) {
            return;
        }

        // Compares LocalConfigImpl's current version, not the stored app version MigrateV110Task
        // checks.
        if (!"1.2.200".equals(LocalConfigImpl.getInstance().getCurrentVersion())) {
            return;
        }

        syncLoginList(loginRecords);

        syncLoginInfo(loginRecords);
    }

    private void syncLoginList(List<ConfigHolder> loginRecords) {
    }

    private void syncLoginInfo(List<ConfigHolder> loginRecords) {
    }

}
