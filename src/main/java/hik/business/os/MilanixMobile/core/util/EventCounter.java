/*
 * Keeps per-module integer counters of analytics events, keyed by each event's mKey, in eleven map
 * and list pairs chosen by switches on FUNCTION_MODULE. resetAndRecord registers an event by
 * putting its key at zero and appending it to the module's list. countEvent then increments that
 * key. The counters persist in the private SharedPreferences file "sharePreferencesName".
 * initFlurry loads them once, but only for keys already registered, so resetAndRecord calls must
 * come first. flush writes every registered key back. The maps are plain HashMaps; only
 * getInstance, initFlurry and flush take the shared lock.
 */
package hik.business.os.MilanixMobile.core.util;

import android.content.SharedPreferences;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EventCounter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile EventCounter instance = null;
    /**
     * Static flag read by isEnabled; FlurryHelper counts events only while it is true.
     */
    private static boolean enabled = false;

    /**
     * Shared by getInstance, initFlurry and flush.
     */
    private static final Object lock = new Object();
    /**
     * Ensures counts are loaded from preferences at most once for this instance.
     */
    private boolean initialized = false;

    /**
     * Filled in a fixed order by the constructor; loadCounts and saveCounts walk modules in this
     * order.
     */
    private ArrayList<FlurryAnalysisEnum.FUNCTION_MODULE> moduleList = new ArrayList<>();
    /**
     * Each module has a count map keyed by mKey and a list of events registered for it. Calling
     * resetAndRecord twice for one event adds it to the list twice.
     */
    private HashMap<String, Integer> loginCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> loginEvents = new ArrayList<>();
    private HashMap<String, Integer> tabbarCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> tabbarEvents = new ArrayList<>();
    private HashMap<String, Integer> resourceCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> resourceEvents = new ArrayList<>();
    private HashMap<String, Integer> liveViewCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> liveViewEvents = new ArrayList<>();
    private HashMap<String, Integer> playbackCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> playbackEvents = new ArrayList<>();
    private HashMap<String, Integer> viewCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> viewEvents = new ArrayList<>();
    private HashMap<String, Integer> alarmCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> alarmEvents = new ArrayList<>();
    private HashMap<String, Integer> meCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> meEvents = new ArrayList<>();
    private HashMap<String, Integer> searchCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> searchEvents = new ArrayList<>();
    private HashMap<String, Integer> videoAnalysesCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> videoAnalysesEvents = new ArrayList<>();
    private HashMap<String, Integer> commonCounts = new HashMap<>();
    private ArrayList<FlurryAnalysisEnum> commonEvents = new ArrayList<>();

    private EventCounter() {
        initModules();
    }

    public static EventCounter getInstance(){
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EventCounter();
                }
            }
        }
        return instance;
    }

    private void resetCounts(HashMap<String, Integer> map) {
        // Values are set through the entries, so keys stay registered and the map is not
        // structurally changed during iteration.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            entry.setValue(0);
        }
    }

    private void incrementCount(HashMap<String, Integer> map, FlurryAnalysisEnum event) {
        // The key must already be in the map. An unregistered event gives null, and unboxing it
        // throws NullPointerException.
        map.put(event.mKey, map.get(event.mKey) + 1);
    }

    private void clearCount(HashMap<String, Integer> map, FlurryAnalysisEnum event) {
        // Adds the key at zero or resets an existing count, which makes the event countable.
        map.put(event.mKey, 0);
    }

    private void loadCounts(FlurryAnalysisEnum event) {
        for (int idx = 0; idx < moduleList.size(); idx++) {
            HashMap map = getCountMap(moduleList.get(idx));
            for (Map.Entry<String, Integer> entry : ((Set<Map.Entry<String, Integer>>)map.entrySet())) {
                String key = entry.getKey();
                // Mode 0 is private mode. A key missing from preferences loads as 0.
                SharedPreferences share = HiFrameworkApplication.getInstance().getSharedPreferences("sharePreferencesName", 0);
                int value = share.getInt(key, 0);
                // Putting an existing key replaces its value without a structural change, so the
                // loop can keep iterating.
                map.put(key, value);
            }
        }
    }

    private void initModules() {
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.LOGIN);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.TABBAR);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.RESOURCE);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.LIVEVIEW);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.PLAYBACK);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.VIEW);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.ALARM);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.ME);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.SEARCH);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.VIDEOANALYSES);
        moduleList.add(FlurryAnalysisEnum.FUNCTION_MODULE.COMMON);
    }

    private void saveCounts() {
        for (int idx = 0; idx < moduleList.size(); idx++) {
            HashMap map = getCountMap(moduleList.get(idx));
            for (Map.Entry<String, Integer> entry : ((Set<Map.Entry<String, Integer>>)map.entrySet())) {
                SharedPreferences share = HiFrameworkApplication.getInstance().getSharedPreferences("sharePreferencesName", 0);
                SharedPreferences.Editor editor = share.edit();
                String key = entry.getKey();
                // Each key is committed on its own, synchronously, one write per registered event.
                editor.putInt(key, entry.getValue());
                editor.commit();
            }
        }
    }

    /**
     * The live map is returned, so callers' changes affect the counts directly.
     */
    public HashMap getCountMap(FlurryAnalysisEnum.FUNCTION_MODULE module) {
        switch (module) {
            case LOGIN: {
                return loginCounts;
            }
            case TABBAR: {
                return tabbarCounts;
            }
            case RESOURCE: {
                return resourceCounts;
            }
            case LIVEVIEW: {
                return liveViewCounts;
            }
            case PLAYBACK: {
                return playbackCounts;
            }
            case VIEW: {
                return viewCounts;
            }
            case ALARM: {
                return alarmCounts;
            }
            case ME: {
                return meCounts;
            }
            case SEARCH: {
                return searchCounts;
            }
            case VIDEOANALYSES: {
                return videoAnalysesCounts;
            }
            case COMMON: {
                return commonCounts;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Registers an event under its module: its count becomes 0 and it is appended to the module's
     * event list.
     */
    public void resetAndRecord(FlurryAnalysisEnum event) {
        switch (event.mFunctionModuleType) {
            case LOGIN: {
                clearCount(loginCounts, event);
                loginEvents.add(event);
                break;
            }
            case TABBAR: {
                clearCount(tabbarCounts, event);
                tabbarEvents.add(event);
                break;
            }
            case RESOURCE: {
                clearCount(resourceCounts, event);
                resourceEvents.add(event);
                break;
            }
            case LIVEVIEW: {
                clearCount(liveViewCounts, event);
                liveViewEvents.add(event);
                break;
            }
            case PLAYBACK: {
                clearCount(playbackCounts, event);
                playbackEvents.add(event);
                break;
            }
            case VIEW: {
                clearCount(viewCounts, event);
                viewEvents.add(event);
                break;
            }
            case ALARM: {
                clearCount(alarmCounts, event);
                alarmEvents.add(event);
                break;
            }
            case ME: {
                clearCount(meCounts, event);
                meEvents.add(event);
                break;
            }
            case SEARCH: {
                clearCount(searchCounts, event);
                searchEvents.add(event);
                break;
            }
            case VIDEOANALYSES: {
                clearCount(videoAnalysesCounts, event);
                videoAnalysesEvents.add(event);
                break;
            }
            case COMMON: {
                clearCount(commonCounts, event);
                commonEvents.add(event);
                break;
            }
            default:
                break;
        }
    }

    public ArrayList<FlurryAnalysisEnum.FUNCTION_MODULE> getModules() {
        return moduleList;
    }

    /**
     * The live list is returned, not a copy.
     */
    public ArrayList getEventList(FlurryAnalysisEnum.FUNCTION_MODULE module) {
        switch (module) {
            case LOGIN: {
                return loginEvents;
            }
            case TABBAR: {
                return tabbarEvents;
            }
            case RESOURCE: {
                return resourceEvents;
            }
            case LIVEVIEW: {
                return liveViewEvents;
            }
            case PLAYBACK: {
                return playbackEvents;
            }
            case VIEW: {
                return viewEvents;
            }
            case ALARM: {
                return alarmEvents;
            }
            case ME: {
                return meEvents;
            }
            case SEARCH: {
                return searchEvents;
            }
            case VIDEOANALYSES: {
                return videoAnalysesEvents;
            }
            case COMMON: {
                return commonEvents;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * The event's module picks the map; the count rises by one and is persisted only on flush.
     */
    public void countEvent(FlurryAnalysisEnum event) {
        switch (event.mFunctionModuleType) {
            case LOGIN: {
                incrementCount(loginCounts, event);
                break;
            }
            case TABBAR: {
                incrementCount(tabbarCounts, event);
                break;
            }
            case RESOURCE: {
                incrementCount(resourceCounts, event);
                break;
            }
            case LIVEVIEW: {
                incrementCount(liveViewCounts, event);
                break;
            }
            case PLAYBACK: {
                incrementCount(playbackCounts, event);
                break;
            }
            case VIEW: {
                incrementCount(viewCounts, event);
                break;
            }
            case ALARM: {
                incrementCount(alarmCounts, event);
                break;
            }
            case ME: {
                incrementCount(meCounts, event);
                break;
            }
            case SEARCH: {
                incrementCount(searchCounts, event);
                break;
            }
            case VIDEOANALYSES: {
                incrementCount(videoAnalysesCounts, event);
                break;
            }
            case COMMON: {
                incrementCount(commonCounts, event);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sums every registered count in the module: {a:2, b:3} gives 5.
     */
    public int sumCounts(FlurryAnalysisEnum.FUNCTION_MODULE module) {
        int count = 0;
        HashMap map = getCountMap(module);
        for (Map.Entry<String, Integer> entry : ((Set<Map.Entry<String, Integer>>)map.entrySet())) {
            count += entry.getValue();
        }
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the in-memory counts are zeroed; flush is needed to persist the zeros.
     */
    public void resetAllCounts() {
        resetCounts(loginCounts);
        resetCounts(tabbarCounts);
        resetCounts(resourceCounts);
        resetCounts(liveViewCounts);
        resetCounts(playbackCounts);
        resetCounts(viewCounts);
        resetCounts(alarmCounts);
        resetCounts(meCounts);
        resetCounts(searchCounts);
        resetCounts(videoAnalysesCounts);
        resetCounts(commonCounts);
    }

    public void resetModuleCounts(FlurryAnalysisEnum.FUNCTION_MODULE module) {
        HashMap map = getCountMap(module);
        resetCounts(map);
    }

    public void initFlurry() {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            // Runs under the lock so that concurrent callers load only once.
            loadCounts(FlurryAnalysisEnum.FLURRY_INIT);
            initialized = true;
        }
    }

    public void flush() {
        synchronized (lock) {
            saveCounts();
        }
    }
}
