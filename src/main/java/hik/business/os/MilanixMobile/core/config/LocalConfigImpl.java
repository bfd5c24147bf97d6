/*
 * Adapts the LocalConfig interface onto the PreferenceStore singleton, where most methods forward
 * one value straight to a same-purpose PreferenceStore getter or setter. The search history
 * methods do more work here. They map the SEARCH_HISTORY_TYPE to a preference key, read the stored
 * JSON array of strings through Gson, edit the list in memory and write the whole list back as
 * JSON. Because every call reaches PreferenceStore, PreferenceStore.initContext must already have
 * run before any method here is used.
 */
package hik.business.os.MilanixMobile.core.config;

import com.google.gson.reflect.TypeToken;

import hik.business.os.MilanixMobile.core.constant.SEARCH_HISTORY_TYPE;
import hik.business.os.MilanixMobile.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalConfigImpl implements LocalConfig {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static LocalConfigImpl instance;
    private final String businessName = "LocalConfigBusiness";
    private boolean flagOne = false;
    private boolean flagTwo = false;
    private String cachedValue = "";
    private String currentVersion = "";


    public LocalConfigImpl() {
    }

    /**
     * Each history type gets its own key, so the four lists are stored and cleared independently.
     */
    private String getSearchHistoryKey(SEARCH_HISTORY_TYPE searchHistoryType) {
        switch (searchHistoryType) {
            case CAMERA:
                return "preference_camera_search_history";
            case SITE:
                return "preference_site_search_history";
            case AREA:
                return "preference_area_search_history";
            case RESOURCE:
                return "preference_resource_search_history";
            default:
                return " ";
        }
    }

    /**
     * Synchronized so that two threads making the first call at the same time still end up with
     * one shared instance.
     */
    public static synchronized LocalConfig getInstance() {
        if (instance == null) {
            instance = new LocalConfigImpl();
        }
        return instance;
    }

    @Override
    public String getPreferenceDataVersion() {
        return PreferenceStore.getInstance().getPreferenceDataVersion();
    }

    @Override
    public List<String> getSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType) {
        String NAME = getSearchHistoryKey(searchHistoryType);
        List<String> datas = new ArrayList<String>();
        String searchHistories = PreferenceStore.getInstance().getStringByKey(NAME);
        // A missing key and a list cleared by clearSearchHistory both read back as an empty
        // string, which returns the new empty list instead of parsing.
        if (!searchHistories.isEmpty()) {
            datas = GsonUtil.getGson().fromJson(searchHistories,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        }
        return datas;
    }

    @Override
    public void setPhoneFontScale(float phoneFontScale) {
        PreferenceStore.getInstance().setPhoneFontScale(phoneFontScale);
    }

    /**
     * Keeps the list most recent first with at most ten entries, and a value already present is
     * moved to the front instead of duplicated. Example: with [a, b, c] stored, adding b gives [b,
     * a, c]; with ten entries stored and a new value x, the last entry is dropped and x goes to
     * index 0, leaving ten.
     */
    @Override
    public void addSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType, String value) {
        String NAME = getSearchHistoryKey(searchHistoryType);
        List<String> datas = getSearchHistory(searchHistoryType);
        boolean isExist = false;
        for (String data : datas) {
            // Null entries are skipped so the equals call below cannot throw.
            if (data == null) {
                continue;
            }
            if (data.equals(value)) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            // Removing before the size check means a re-added value does not push an older entry
            // out: ten entries including x become nine, then ten again after the insert.
            datas.remove(value);
        }
        // Index 9 is the oldest entry, dropped to make room for the insert at index 0.
        if (datas.size() == 10) {
            datas.remove(9);
        }
        if (datas.size() > 10) {
            for (int i = 10; i < datas.size(); i++) {
                datas.remove(i);
            }
        }
        datas.add(0, value);
        String json = GsonUtil.getGson().toJson(datas);
        PreferenceStore.getInstance().putString(NAME, json);
    }

    @Override
    public void setAutoStartViewId(String viewId) {
        PreferenceStore.getInstance().setAutoStartViewId(viewId);
    }

    @Override
    public void setAutoStartViewPreview(boolean viewIsOpening) {
        PreferenceStore.getInstance().setAutoStartViewPreview(viewIsOpening);
    }

    @Override
    public String getCurrentVersion() {
        // Reads the stored version on every call; the field only keeps the last value read.
        currentVersion = PreferenceStore.getInstance().getCurrentVersion();
        return currentVersion;
    }

    @Override
    public void setPreferenceStreamMode(int filmMode) {
        PreferenceStore.getInstance().setPreferenceStreamMode(filmMode);
    }

    @Override
    public void clearSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType) {
        String NAME = getSearchHistoryKey(searchHistoryType);
        // Stores an empty string rather than removing the key, which getSearchHistory treats as an
        // empty list.
        PreferenceStore.getInstance().clearValue(NAME);
    }

    @Override
    public void removeSearchHistory(SEARCH_HISTORY_TYPE searchHistoryType, String value) {
        String NAME = getSearchHistoryKey(searchHistoryType);
        List<String> datas = getSearchHistory(searchHistoryType);
        // Removes every entry equal to value, then writes the list back even if nothing matched.
        for (Iterator<String> it = datas.iterator(); it.hasNext(); ) {
            if (it.next().equals(value)) {
                it.remove();
            }
        }
        String json = GsonUtil.getGson().toJson(datas);
        PreferenceStore.getInstance().putString(NAME, json);
    }

    @Override
    public void setPreferenceDataVersion(String currentVersion) {
        PreferenceStore.getInstance().setPreferenceDataVersion(currentVersion);
    }

    @Override
    public void setMessageSwitchState(boolean messageSwitchState) {
        PreferenceStore.getInstance().setMessageSwitchState(messageSwitchState);
    }

    @Override
    public void setPhoneDensity(int phoneDensity) {
        PreferenceStore.getInstance().setPhoneDensity(phoneDensity);
    }

    @Override
    public void setCurrentVersion(String version) {
        PreferenceStore.getInstance().setCurrentVersion(version);
    }

    @Override
    public boolean isHardwareCodingState() {
        return PreferenceStore.getInstance().isHardwareCodingState();
    }

    @Override
    public String getActionCapture() {
        return PreferenceStore.getInstance().getActionCapture();
    }

    @Override
    public void setActionCall(String value) {
        PreferenceStore.getInstance().setActionCall(value);
    }

    @Override
    public int getStreamMode() {
        return PreferenceStore.getInstance().getStreamMode();
    }

    /**
     * The stream the player asks for: 0 main, 1 sub; kept in "preference_stream_mode".
     */
    @Override
    public void setStreamMode(int streamMode) {
        // Goes through the same stream-mode write as setPreferenceStreamMode, so getStreamMode
        // reads back what either setter wrote.
        PreferenceStore.getInstance().setPreferenceStreamMode(streamMode);
    }

    @Override
    public void setActionCapture(String value) {
        PreferenceStore.getInstance().setActionCapture(value);
    }

    @Override
    public String getPhoneLanguage() {
        return PreferenceStore.getInstance().getPhoneLanguage();
    }

    @Override
    public void setActionRecord(String value) {
        PreferenceStore.getInstance().setActionRecord(value);
    }

    @Override
    public float getPhoneFontScale() {
        return PreferenceStore.getInstance().getPhoneFontScale();
    }

    @Override
    public void setActionNone(String value) {
        PreferenceStore.getInstance().setActionNone(value);
    }

    @Override
    public int getPhoneDensity() {
        return PreferenceStore.getInstance().getPhoneDensity();
    }

    @Override
    public long getLongByKey(String key) {
        return PreferenceStore.getInstance().getLongByKey(key);
    }

    @Override
    public void setPhoneLanguage(String phoneLanguage) {
        PreferenceStore.getInstance().setPhoneLanguage(phoneLanguage);
    }
}
