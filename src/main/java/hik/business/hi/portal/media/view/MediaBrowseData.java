/*
 * Holds its own copy of the day-grouped media. setGroups copies each day's list into a
 * LinkedHashMap, so later removals leave the caller's lists alone. getItems flattens the days, in
 * map order, into the single list that the pages follow.
 */
package hik.business.hi.portal.media.view;

import hik.business.hi.portal.media.presenter.MediaViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览的内容：按天分组的媒体，和按顺序排开的页
 */
public class MediaBrowseData {
    private final Map<String, List<MediaViewModel>> groups = new LinkedHashMap<>();

    /**
     * The copy gets new lists but shares the same MediaViewModel objects.
     */
    public MediaBrowseData copy() {
        MediaBrowseData copy = new MediaBrowseData();
        copy.setGroups(groups);
        return copy;
    }

    public void setGroups(Map<String, List<MediaViewModel>> newGroups) {
        // Replaces all earlier groups rather than merging.
        groups.clear();
        for (Map.Entry<String, List<MediaViewModel>> entry : newGroups.entrySet()) {
            groups.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    /** Drops the deleted items (and a day left empty). */
    public void updateItems(List<MediaViewModel> deleted) {
        Iterator<List<MediaViewModel>> iterator = groups.values().iterator();
        while (iterator.hasNext()) {
            List<MediaViewModel> group = iterator.next();
            // MediaViewModel does not override equals, so removal matches by identity: the deleted
            // list must hold the same instances.
            group.removeAll(deleted);
            if (group.isEmpty()) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the values.
                iterator.remove();
            }
        }
    }

    public List<MediaViewModel> getItems() {
        List<MediaViewModel> items = new ArrayList<>();
        for (List<MediaViewModel> group : groups.values()) {
            items.addAll(group);
        }
        return items;
    }

    /**
     * Builds the whole flattened list just to count it, so each call costs time in proportion to
     * the item count.
     */
    public int getCount() {
        return getItems().size();
    }
}
