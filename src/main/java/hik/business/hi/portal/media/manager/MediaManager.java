/*
 * Collects saved picture and video files from MediaFileManager, sorts them newest first and groups
 * them by the day they were saved. Because the map keeps insertion order, days come newest first
 * and files are newest first within each day. One shared instance keeps a volatile load state:
 * load sets LOADING when it starts and LOADED when it ends, release sets RELEASED, and a new
 * instance starts as RELEASED.
 */
package hik.business.hi.portal.media.manager;

import hik.business.hi.portal.media.presenter.MediaViewModel;
import hik.common.hi.core.function.media.manager.MediaFileManager;
import hik.common.hi.core.function.media.model.MediaFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 读取应用保存的图片和录像，按天分组（新的在前）
 */
public class MediaManager {
    public static final int STATE_LOADED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_RELEASED = 2;
    private static final MediaManager INSTANCE = new MediaManager();
    /**
     * Volatile because load runs on worker threads, such as the presenter's loader, while other
     * threads may read the state.
     */
    private volatile int loadState = STATE_RELEASED;

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    /** STATE_LOADED once the last load finished (and nothing released it since). */
    public int getLoadState() {
        return loadState;
    }

    /**
     * Pictures and recordings whose file name holds the key (all for an empty key), grouped by the
     * day they were saved.
     */
    public Map<String, List<MediaViewModel>> load(String key) {
        loadState = STATE_LOADING;
        // Copying into a new list means addAll and the sort below never change the list the file
        // manager returned.
        List<MediaFile> files = new ArrayList<>(MediaFileManager.getInstance().getMediaFiles(MediaFile.TYPE_PICTURE));
        files.addAll(MediaFileManager.getInstance().getMediaFiles(MediaFile.TYPE_VIDEO));
        Collections.sort(files, new Comparator<MediaFile>() {
            @Override
            public int compare(MediaFile a, MediaFile b) {
                // Comparing b to a gives descending time, so the newest file comes first.
                return b.getTime().compareTo(a.getTime());
            }
        });
        // Made on each call because SimpleDateFormat is not thread-safe, so loads running at the
        // same time do not share one. Locale.US keeps the digits ASCII.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, List<MediaViewModel>> groups = new LinkedHashMap<>();
        for (MediaFile file : files) {
            // A null or empty key keeps every file; any other key keeps only file names that
            // contain it, with case mattering.
            if (key != null && !key.isEmpty() && !file.getFileName().contains(key)) {
                continue;
            }
            // Files saved on the same calendar day, in the default time zone, get the same key.
            String group = day.format(file.getTime().getTime());
            // The first file of a day creates its list; since files arrive sorted, the newest day
            // is inserted first.
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<MediaViewModel>());
            }
            groups.get(group).add(new MediaViewModel(file));
        }
        loadState = STATE_LOADED;
        return groups;
    }

    public void release() {
        loadState = STATE_RELEASED;
    }
}
