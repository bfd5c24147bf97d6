/*
 * Declares both sides of a timeline bar. TimeChangeListener carries scale, date, time, speed,
 * reset and range changes out of the bar. TimeBarController lets other code drive the bar: zoom,
 * current time and range, record and event data or segments, visibility, dragging and scroll.
 * setListener on the controller connects the two.
 */
package hik.business.os.MilanixHD.video.callback;

import android.view.View;

import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.video.entity.PlaybackPosition;
import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;
import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;

import java.util.Calendar;
import java.util.List;

public interface TimeBarView {
    interface TimeChangeListener {
        void onScaleChanged(int scale);
        void onDateChanged(Calendar date);
        void onTimeChanged(long time);
        void onSpeedChanged(long time, float speed);

        void onReset();

        /**
         * Receives the new start and end as longs, in the same form as setTimeRange.
         */
        void onRangeChanged(long startTime,long endTime);
    }

    interface TimeBarController {
        void setZoomLevel(int level);
        void setCurrentTime(long time);
        void setTimeRange(long startTime, long endTime);
        void setPlaybackTime(XCTime time);
        /**
         * Registers the listener that receives every change reported by the bar.
         */
        void setListener(TimeBarView.TimeChangeListener listener);
        void setRecordData(PlaybackTimeRange recordData);
        void setEventData(PlaybackPosition eventData);
        void setVisibility(int visibility);
        void setEnabled(boolean enabled);

        void setRecordSegments(List<TimeBarSegment> segments);

        void resetView();

        /**
         * Toggles dragging separately from setEnabled and setInteractive.
         */
        void setDragEnabled(boolean b);

        float getScale(int zoomLevel);

        void clearData();

        void setEventSegments(List<ITimeBarItem> items);

        void refresh();

        void setInteractive(boolean isMax);

        void setScrollPosition(int dp);

        View getRootView();
    }
}
