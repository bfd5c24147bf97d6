/*
 * Counts bytes of network traffic as today, month and all-time totals, kept apart for mobile data
 * and WiFi. When built, the single instance loads the totals and their recorded date from
 * PreferenceStore. loadFromPreferences then zeroes the daily or monthly totals once the calendar
 * day or month has moved on. addTraffic, reloadAll and resetAll change the counters under one
 * lock, and addTraffic and resetAll write all six back with today's date. The getters only format
 * the in-memory values as KB, MB, GB or TB text.
 */
package hik.common.hi.core.function.traffic;

import android.annotation.SuppressLint;

import hik.common.hi.core.function.storage.PreferenceStore;
import hik.common.hi.core.function.util.NetworkUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 流量统计单例类
 */

public class TrafficStats {
    private long mobileTodayTraffic = 0;
    private long mobileMonthTraffic = 0;
    private long mobileHistoryTraffic = 0;
    private long wifiTodayTraffic = 0;
    private long wifiMonthTraffic = 0;
    private long wifiHistoryTraffic = 0;
    /**
     * Day the counters belong to, as yyyyMMdd; empty means nothing has been recorded yet.
     */
    private String currentDate = "";
    private Lock lock = new ReentrantLock();

    private TrafficStats() {
        reload();
    }

    private static TrafficStats instance = null;

    public static synchronized TrafficStats getInstance() {
        if (instance == null) {
            instance = new TrafficStats();
        }
        return instance;
    }

    private boolean isSameDay(String time) {
        final String now = getTodayDate();
        // Drops the last two characters of each yyyyMMdd string, leaving yyyyMM, so this is true
        // when time falls in the current month of the current year.
        final String today = now.substring(0, now.length() - 2);
        final String checkDay = time.substring(0, time.length() - 2);
        return today.equals(checkDay);
    }

    private String formatBytes(long bytes) {
        // The separator is forced to '.' so the output does not follow the default locale's
        // decimal symbol.
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // Values under 10 bytes are shown as zero.
        if (bytes < 10) {
            return "0KB";
        }
        // 每一级先按整数除以1024，再换算为带小数的值
        if (bytes < 1048576L) {
            return df.format(bytes / 1024.0F) + "KB";
        }
        // Example: 3,145,728 bytes gives kb = 3072, and 3072 / 1024.0 prints as 3.00MB. Each step
        // truncates, so sub-unit remainders are dropped.
        long kb = bytes / 1024L;
        if (kb < 1048576L) {
            return df.format(kb / 1024.0F) + "MB";
        }
        long mb = kb / 1024L;
        if (mb < 1048576L) {
            return df.format(mb / 1024.0F) + "GB";
        }
        long gb = mb / 1024L;
        return df.format(gb / 1024.0F) + "TB";
    }

    private boolean isToday(String time) {
        String today = getTodayDate();
        return today.equals(time);
    }

    private void reload() {
        // Replaces every in-memory counter with the stored value, then applies the day and month
        // rollover. reloadAll calls this under the lock; the constructor calls it before the
        // instance is shared.
        currentDate = PreferenceStore.getInstance().getCurrentTime();
        mobileTodayTraffic = PreferenceStore.getInstance().getMobileTodayTraffic();
        mobileMonthTraffic = PreferenceStore.getInstance().getMobileMonthTraffic();
        mobileHistoryTraffic = PreferenceStore.getInstance().getMobileHistoryTraffic();
        wifiTodayTraffic = PreferenceStore.getInstance().getWifiTodayTraffic();
        wifiMonthTraffic = PreferenceStore.getInstance().getWifiMonthTraffic();
        wifiHistoryTraffic = PreferenceStore.getInstance().getWifiHistoryTraffic();
        // 日期当天
        loadFromPreferences();
    }

    /**
     * 跨天时将当天流量置0，跨月时将当月流量置0，并记录当天日期
     */
    private void loadFromPreferences() {
        // A stored date earlier in this month zeroes only the daily totals, and one from another
        // month also zeroes the monthly totals; history is never reset here. The zeroed values
        // reach the preferences only on the next save.
        if (!"".equals(currentDate)) {// 历史已记录过
            if (isToday(currentDate)) {// 是当天
                return;
            } else {// 历史记录非当天
                wifiTodayTraffic = 0;
                mobileTodayTraffic = 0;
                if (!isSameDay(currentDate)) {// 历史记录中非当天也非当月
                    mobileMonthTraffic = 0;
                    wifiMonthTraffic = 0;
                }
            }
        }
        // 记录当天日期
        currentDate = getTodayDate();
    }

    @SuppressLint("SimpleDateFormat")
    private String getTodayDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private void saveToPreferences() {
        PreferenceStore.getInstance().saveTraffic(mobileTodayTraffic, mobileMonthTraffic, mobileHistoryTraffic, wifiTodayTraffic, wifiMonthTraffic, wifiHistoryTraffic, getTodayDate());
    }

    /**
     * 增加流量
     */
    public void addTraffic(long traffic) {
        // The rollover runs before adding, so the first traffic of a new day starts from zero.
        lock.lock();
        loadFromPreferences();
        // With no connected WiFi or mobile network, the bytes are dropped and nothing is saved.
        if (!NetworkUtils.isNetworkAvailable()) {
            lock.unlock();
            return;
        }
        // Any type other than WiFi, including the -1 no-network code, is counted as mobile.
        if (NetworkUtils.getNetworkType() != NetworkUtils.CONNECTIVITY_WIFI) {
            // 手机流量
            mobileHistoryTraffic += traffic;
            mobileMonthTraffic += traffic;
            mobileTodayTraffic += traffic;
        } else {
            // WIFI流量
            wifiHistoryTraffic += traffic;
            wifiMonthTraffic += traffic;
            wifiTodayTraffic += traffic;
        }
        // 保存到文件
        saveToPreferences();
        lock.unlock();
    }

    /**
     * 刷新数据，获取最新的流量统计数据
     */
    public void reloadAll() {
        lock.lock();
        reload();
        lock.unlock();
    }

    /**
     * 手机流量当日统计
     */
    public String getMobileToday() {
        // The getters read the fields without taking the lock.
        return formatBytes(mobileTodayTraffic);
    }

    /**
     * 手机流量月统计
     */
    public String getMobileMonth() {
        return formatBytes(mobileMonthTraffic);
    }

    /**
     * 手机流量历史统计
     */
    public String getMobileHistory() {
        return formatBytes(mobileHistoryTraffic);
    }

    /**
     * WiFi流量当日统计
     */
    public String getWifiToday() {
        return formatBytes(wifiTodayTraffic);
    }

    /**
     * WiFi流量月统计
     */
    public String getWifiMonth() {
        return formatBytes(wifiMonthTraffic);
    }

    /**
     * WiFi流量历史统计
     */
    public String getWifiHistory() {
        return formatBytes(wifiHistoryTraffic);
    }

    /**
     * Zeroes all six totals, history included, and saves them with today's date.
     */
    public void resetAll() {
        lock.lock();
        mobileTodayTraffic = 0;
        mobileMonthTraffic = 0;
        mobileHistoryTraffic = 0;
        wifiTodayTraffic = 0;
        wifiMonthTraffic = 0;
        wifiHistoryTraffic = 0;
        saveToPreferences();
        lock.unlock();
    }
}
