/*
 * Connects the TimeBar widget to the playback presenter in both directions. The presenter drives
 * the bar through the TimeBarController methods: range, current time, records, tags, zoom and
 * sync. The bar's TimeBarCallback events (time, date, range, zoom, scale, start) are passed to the
 * TimeChangeListener. The panel keeps its own XCTime copy of the last playback time, seeded in
 * initData with the current time and the zone's raw offset. notifyZoom and notifyRange call the
 * listener without a null check, so setListener must come before the bar can fire them.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;

import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.TimeBarView;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.entity.PlaybackPosition;
import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;
import hik.common.os.hikcentral.widget.timebar.TimeBar;
import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;

import java.util.Calendar;
import java.util.List;

public class TimeBarPanel extends BaseView implements TimeBar.TimeBarCallback,
    TimeBarView.TimeBarController {

    /**
     * Filled by setPlaybackTime, which copies fields into it, so the caller's XCTime is never
     * kept.
     */
    private XCTime time = new XCTime();
    private TimeBar timeBar;
    private TimeBarView.TimeChangeListener listener;

    private TimeBarPanel(View view) {
        super(view);
    }

    public static TimeBarPanel create(View root) {
        TimeBarPanel view = new TimeBarPanel(root);
        view.onCreateView();
        return view;
    }

    @Override
    public void resetView() {
        timeBar.reset();
    }

    @Override
    public void setZoomLevel(int scale) {
        // The zoom level is used directly as the bar's label index.
        timeBar.setCurrentShowLableIndex(scale);
    }

    @Override
    public void setCurrentTime(long timeInMillis) {
        timeBar.setTagTime(timeInMillis);
    }

    @Override
    public void notifyZoom(long timeInMillis, float density) {
        // A zoom on the bar reaches the listener as onSpeedChanged with the time and density.
        listener.onSpeedChanged(timeInMillis, density);
    }

    @Override
    public void setTimeRange(long startTime, long endTime) {
        timeBar.setRangeTimeInMillis(startTime, endTime);
    }

    @Override
    public void setPlaybackTime(XCTime t) {
        time.timeStamp = t.timeStamp;
        time.timeOffset = t.timeOffset;
        // The bar always gets the values of the stored copy, not the caller's object.
        timeBar.setCurrentTime(time.timeStamp, time.timeOffset);
    }

    @Override
    public void setListener(TimeBarView.TimeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRecordData(PlaybackTimeRange range) {
        timeBar.setRecordTimeRange(range);
    }

    @Override
    public void setEventData(PlaybackPosition positions) {
        // While paused, a zero position or length resets the bar and anything else shows that
        // range; when not paused the bar is cleared. For example, position 0 with length 500
        // resets.
        if (positions.isPaused()) {
            if (positions.getPosition() == 0 || positions.getLength() == 0) {
                timeBar.reset();
            } else {
                timeBar.showRange(positions.getPosition(), positions.getLength());
            }
        } else {
            timeBar.clear();
        }
    }

    @Override
    public void notifyDateSelected(Calendar calendar) {
        if (listener != null) {
            listener.onDateChanged(calendar);
        }
    }

    @Override
    public void setRecordSegments(List<TimeBarSegment> mRecordSegments) {
        timeBar.setRecordSegments(mRecordSegments);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling hides the whole panel with GONE instead of blocking input.
        getRootView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public float getScale(int winIndex) {
        return timeBar.getScale(winIndex);
    }

    @Override
    public void clearData() {
        timeBar.clear();
    }

    @Override
    public void onTimeChanged(long timeInMillis) {
        if (listener != null) {
            listener.onTimeChanged(timeInMillis);
        }
    }

    @Override
    public void notifyRange(long start, long end) {
        listener.onRangeChanged(start, end);
    }

    @Override
    public void setEventSegments(List<ITimeBarItem> tags) {
        timeBar.setTags(tags);
    }

    @Override
    public void setDragEnabled(boolean enabled) {
        timeBar.setShowTag(enabled);
    }

    @Override
    public void refresh() {
        timeBar.refresh();
    }

    @Override
    public void setScrollPosition(int scrollPosition) {
        timeBar.setRequestType(scrollPosition);
    }

    @Override
    public void setInteractive(boolean enabled) {
        // The session from the shared PlayState holder is set before sync is switched, so the bar
        // syncs against the current session.
        timeBar.setSession(PlayState.getStateHolder().getSession());
        timeBar.setSync(enabled);
    }

    @Override
    public void notifyStart() {
        // A start event from the bar reaches the listener as onReset.
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public void notifyIndexSelected(int scale) {
        if (listener != null) {
            listener.onScaleChanged(scale);
        }
    }

    @Override
    protected void initData() {
        // getRawOffset leaves out daylight saving, unlike the offset TagTimePopup uses; passing
        // the field itself to setPlaybackTime just sends it to the bar.
        time.timeStamp = TimeUtil.getCalendar().getTimeInMillis();
        time.timeOffset = TimeUtil.getCalendar().getTimeZone().getRawOffset();
        setPlaybackTime(time);
    }

    @Override
    protected void initListener() {
        // Registers this panel for the bar's events; until then nothing is passed to the listener.
        timeBar.setTimeBarCallback(this);
    }

    @Override
    protected void initView() {
        timeBar = (TimeBar) findViewById(R.id.playback_timebar);
    }
}
