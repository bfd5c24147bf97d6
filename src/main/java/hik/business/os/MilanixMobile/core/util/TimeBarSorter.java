/*
 * Sorts time-bar items in place by ascending start time, so starts 30, 10, 20 become 10, 20, 30;
 * Collections.sort is stable, so items with equal start times keep their previous list order.
 */
package hik.business.os.MilanixMobile.core.util;

import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TimeBarSorter {
    public static void sortByStartTime(ArrayList<ITimeBarItem> data) {
        Collections.sort(data, new Comparator<ITimeBarItem>() {
            @Override
            public int compare(ITimeBarItem lhs, ITimeBarItem rhs) {
                if (lhs.getStartTime() > rhs.getStartTime()) {
                    return 1;
                } else if (lhs.getStartTime() == rhs.getStartTime()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
}
