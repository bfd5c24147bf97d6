/*
 * Declares the local settings API: the app data and current version strings, per-type search
 * history lists, stream mode, the four action strings, phone density, font scale and language, and
 * the auto-start view. LocalConfigImpl in this package implements every method by going through
 * PreferenceStore, so each value lives in the app's SharedPreferences and survives restarts.
 */
package hik.business.os.MilanixMobile.core.config;

import hik.business.os.MilanixMobile.core.constant.SEARCH_HISTORY_TYPE;

import java.util.List;

public interface LocalConfig {
    String getPreferenceDataVersion();

    String getCurrentVersion();

    /**
     * In LocalConfigImpl the list comes back newest first, and empty when nothing is stored.
     */
    List<String> getSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType);

    void clearSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType);

    void removeSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType, String value);

    void addSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType, String value);

    void setPreferenceDataVersion(String currentVersion);

    void setCurrentVersion(String version);

    void setPreferenceStreamMode(int filmMode);

    void setActionCall(String value);

    void setActionCapture(String value);

    void setActionRecord(String value);

    void setActionNone(String value);

    boolean isHardwareCodingState();

    int getStreamMode();

    void setStreamMode(int streamMode);

    String getActionCapture();

    void setMessageSwitchState(boolean messageSwitchState);

    void setPhoneFontScale(float phoneFontScale);

    void setPhoneDensity(int phoneDensity);

    void setPhoneLanguage(String phoneLanguage);

    long getLongByKey(String key);

    void setAutoStartViewPreview(boolean viewIsOpening);

    void setAutoStartViewId(String viewId);

    float getPhoneFontScale();

    String getPhoneLanguage();

    int getPhoneDensity();
}
