// Stand-in for the widget library's time bar (hik.common.os.hikcentral.widget.timebar, outside
// code): a horizontal ruler of time with a cursor in its middle. It keeps the record segments and
// tags it is given and draws them (and the time set by setTagTime while setShowTag holds), and
// marks the ends of its record time range; dragging moves the time under the cursor (kept inside
// the range, the player's time held off while the finger is down) and reports it; a tap on a tag
// reports its index (notifyIndexSelected), elsewhere it is a tap on the cursor; the app marks a
// tag selected (setCurrentShowLableIndex) and asks for a tag's x (getScale); a pinch changes the
// zoom level.
package hik.common.os.hikcentral.widget.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeBar extends View {
    public interface TimeBarCallback {
        void notifyStart();

        void onTimeChanged(long timeInMillis);

        void notifyZoom(long timeInMillis, float density);

        void notifyRange(long start, long end);

        void notifyDateSelected(Calendar calendar);

        void notifyIndexSelected(int scale);
    }

    /** Milliseconds shown across the whole bar at each zoom level. */
    private static final long[] LEVEL_SPANS = {24 * 3600_000L, 12 * 3600_000L, 6 * 3600_000L,
            2 * 3600_000L, 3600_000L, 600_000L};

    private final Paint paint = new Paint();
    private final List<TimeBarSegment> segments = new ArrayList<>();
    private final List<ITimeBarItem> tags = new ArrayList<>();
    private TimeBarCallback callback;
    private TimeBarSegment recordRange;
    private long rangeStart = Long.MIN_VALUE;
    private long rangeEnd = Long.MAX_VALUE;
    private long currentTime = System.currentTimeMillis();
    private long timeOffset;
    private long tagTime = -1;
    private long highlightStart;
    private long highlightLength;
    private int level = 1;
    private int selectedTag = -1;
    private boolean showTag = true;
    private boolean sync;
    private int requestType;
    private Object session;
    private float lastX;
    private float lastSpan;
    private boolean dragged;
    private boolean touching;

    public TimeBar(Context context) {
        this(context, null);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeBarCallback(TimeBarCallback callback) {
        this.callback = callback;
    }

    public void setRangeTimeInMillis(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
        setTime(currentTime);
    }

    public void setCurrentTime(long timeStamp, long offset) {
        timeOffset = offset;
        if (!touching) {
            setTime(timeStamp);
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setTagTime(long timeInMillis) {
        tagTime = timeInMillis;
        invalidate();
    }

    public void setRecordSegments(List<TimeBarSegment> recordSegments) {
        segments.clear();
        if (recordSegments != null) {
            segments.addAll(recordSegments);
        }
        invalidate();
    }

    public List<TimeBarSegment> getRecordSegments() {
        return segments;
    }

    public void setRecordTimeRange(TimeBarSegment range) {
        recordRange = range;
        invalidate();
    }

    /** The range whose ends are marked (the daylight saving changes), null for none. */
    public TimeBarSegment getRecordTimeRange() {
        return recordRange;
    }

    public void setTags(List<ITimeBarItem> items) {
        tags.clear();
        if (items != null) {
            tags.addAll(items);
        }
        invalidate();
    }

    public void setShowTag(boolean show) {
        showTag = show;
        invalidate();
    }

    public void showRange(long position, long length) {
        highlightStart = position;
        highlightLength = length;
        invalidate();
    }

    /** Drops the highlighted range. */
    public void reset() {
        highlightStart = 0;
        highlightLength = 0;
        tagTime = -1;
        invalidate();
    }

    /** Drops segments, tags and the highlighted range. */
    public void clear() {
        segments.clear();
        tags.clear();
        recordRange = null;
        reset();
    }

    public void refresh() {
        invalidate();
    }

    /** Marks the tag at the index selected (-1: none). */
    public void setCurrentShowLableIndex(int index) {
        selectedTag = index;
        invalidate();
    }

    public int getCurrentShowLableIndex() {
        return selectedTag;
    }

    /** The x of the tag at the index (its start). */
    public float getScale(int tagIndex) {
        return tagIndex < 0 || tagIndex >= tags.size() ? -1 : xOf(tags.get(tagIndex).getStartTime());
    }

    /** The index of the shown tag at x (within 8 dp), -1 for none. */
    private int tagAt(float x) {
        float slop = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < tags.size(); i++) {
            ITimeBarItem tag = tags.get(i);
            if (x >= xOf(tag.getStartTime()) - slop && x <= Math.max(xOf(tag.getEndTime()), xOf(tag.getStartTime()) + 2) + slop) {
                return i;
            }
        }
        return -1;
    }

    public void setRequestType(int type) {
        requestType = type;
    }

    public void setSession(Object session) {
        this.session = session;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    private float msPerPixel() {
        return getWidth() == 0 ? 0 : LEVEL_SPANS[level] / (float) getWidth();
    }

    /** The time under the x coordinate, the cursor standing in the middle of the bar. */
    public long getTimeAt(float x) {
        return currentTime + (long) ((x - getWidth() / 2f) * msPerPixel());
    }

    /** Whether a record segment covers the time. */
    public boolean hasRecordAt(long time) {
        for (TimeBarSegment segment : segments) {
            if (segment.getStartMillis() <= time && time < segment.getEndMillis()) {
                return true;
            }
        }
        return false;
    }

    private void setTime(long time) {
        currentTime = Math.max(rangeStart, Math.min(rangeEnd, time));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragged = false;
                touching = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = Math.abs(event.getX(0) - event.getX(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = Math.abs(event.getX(0) - event.getX(1));
                    if (lastSpan > 0 && Math.abs(span - lastSpan) > 50) {
                        level = Math.max(0, Math.min(LEVEL_SPANS.length - 1, level + (span > lastSpan ? 1 : -1)));
                        invalidate();
                        lastSpan = span;
                        if (callback != null) {
                            callback.notifyZoom(currentTime, msPerPixel());
                        }
                    }
                } else {
                    setTime(currentTime - (long) ((event.getX() - lastX) * msPerPixel()));
                    dragged |= event.getX() != lastX;
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                if (callback != null && !dragged && tagAt(event.getX()) >= 0) {
                    callback.notifyIndexSelected(tagAt(event.getX()));
                } else if (callback != null && !dragged) {
                    // a tap elsewhere on the bar is a tap on its cursor (the date under it)
                    callback.notifyStart();
                } else if (callback != null) {
                    callback.onTimeChanged(currentTime);
                    Calendar day = Calendar.getInstance();
                    day.setTimeInMillis(currentTime);
                    callback.notifyDateSelected(day);
                    callback.notifyRange(getTimeAt(0), getTimeAt(getWidth()));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        return true;
    }

    private float xOf(long time) {
        float mpp = msPerPixel();
        return mpp == 0 ? 0 : getWidth() / 2f + (time - currentTime) / mpp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        paint.setColor(Color.rgb(80, 160, 255));
        for (TimeBarSegment s : segments) {
            canvas.drawRect(xOf(s.getStartMillis()), h / 3f, xOf(s.getEndMillis()), h * 2 / 3f, paint);
        }
        if (highlightLength > 0) {
            paint.setColor(Color.argb(80, 255, 255, 0));
            canvas.drawRect(xOf(highlightStart), 0, xOf(highlightStart + highlightLength), h, paint);
        }
        // the record tags always; the marked time (setTagTime) while setShowTag holds
        if (showTag && tagTime >= 0) {
            paint.setColor(Color.GREEN);
            canvas.drawLine(xOf(tagTime), 0, xOf(tagTime), h, paint);
        }
        for (ITimeBarItem tag : tags) {
            paint.setColor(tags.indexOf(tag) == selectedTag ? Color.YELLOW : Color.rgb(255, 160, 0));
            canvas.drawRect(xOf(tag.getStartTime()), 0, Math.max(xOf(tag.getEndTime()), xOf(tag.getStartTime()) + 2), h / 4f, paint);
        }
        if (recordRange != null) {
            // the hour after the range's start and the hour before its end
            paint.setColor(Color.argb(120, 160, 0, 200));
            canvas.drawRect(xOf(recordRange.getStartMillis()), h * 3 / 4f, xOf(recordRange.getStartHourEndMillis()), h, paint);
            canvas.drawRect(xOf(recordRange.getEndHourStartMillis()), h * 3 / 4f, xOf(recordRange.getEndMillis()), h, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, h, paint);
        // the time under the cursor, on the phone's clock
        paint.setColor(Color.WHITE);
        paint.setTextSize(h / 4f);
        canvas.drawText(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(new java.util.Date(currentTime)), getWidth() / 2f + 4, h / 4f, paint);
    }
}
