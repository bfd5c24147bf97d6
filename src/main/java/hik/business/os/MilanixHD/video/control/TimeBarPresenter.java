/*
 * Relays state between a time bar view and the active play window, in both directions. Five
 * singleton observables feed update(), which picks a handler by the observable's type. A
 * ControlObservable argument binds a window and redraws the bar from that window's cache.
 * Play-mode changes toggle enabling, and dismissals redraw outside live view. TimeBar events push
 * the cached play time, and resets restore the scroll position. View callbacks go back out: scale
 * and speed changes go to the GestureContract, range picks are written into the cached
 * PlaybackPosition, and date picks either reset the bar locally or go to CalendarObservable.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.video.business.observable.CalendarObservable;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.DismissObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayModeObservable;
import hik.business.os.MilanixHD.video.business.observable.RefreshObservable;
import hik.business.os.MilanixHD.video.business.observable.ResetObservable;
import hik.business.os.MilanixHD.video.business.observable.TimeBarObservable;
import hik.business.os.MilanixHD.video.business.observable.param.UpdateTimeBarEvent;
import hik.business.os.MilanixHD.video.callback.GestureContract;
import hik.business.os.MilanixHD.video.callback.TimeBarView.TimeBarController;
import hik.business.os.MilanixHD.video.callback.TimeBarView.TimeChangeListener;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.entity.PlaybackPosition;
import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.os.hikcentral.widget.timebar.TimeBarSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Connects the time bar view to the active play window. videoPresenter stays null until
 * ControlObservable delivers one, and only refreshIfNotLive and onTimeBarUpdate check for that.
 */
public class TimeBarPresenter implements TimeChangeListener, Observer {

    private PlayWindowController videoPresenter = null;
    private TimeBarController view;
    /**
     * Starts as live view, so refreshIfNotLive does nothing until a PlayModeObservable
     * notification sets another mode.
     */
    private PLAY_MODE playMode = PLAY_MODE.PLAY_MODE_LIVEVIEW;
    /**
     * Receives scale changes as onTagClick, speed changes as onTimeChanged, and range picks as
     * onRangeChosen.
     */
    private GestureContract listener;

    /**
     * Registers with five singleton observables. release() must be called to unregister them.
     */
    public TimeBarPresenter(TimeBarController view, GestureContract listener) {
        this.listener = listener;
        this.view = view;
        // The view's callbacks, such as onRangeChanged and onDateChanged, arrive on this presenter
        // from here on.
        this.view.setListener(this);
        registerObservers();
    }

    private void onTimeBarUpdate(UpdateTimeBarEvent event) {
        // Events that arrive before any window is bound are dropped, not queued.
        if (videoPresenter == null) {
            return;
        }
        XCTime time = new XCTime();
        // The play time comes from the cache, not the event. timeOffset keeps the default of a new
        // XCTime.
        time.timeStamp =  videoPresenter.getPlayModel().getCache().getPlayTime() ;
        view.setPlaybackTime(time);
    }

    private void bindVideoModel(PlayWindowController controller) {
        videoPresenter = controller;
        // The view gets the cached playback position first; refreshTimeBar then redraws time,
        // range, segments, tags and tag range from the same cache, in any play mode.
        view.setEventData(videoPresenter.getPlayModel().getCache().getPlaybackPosition());
        refreshTimeBar();
    }

    private void onPlayModeChanged(PLAY_MODE mode) {
        playMode = mode;
        // Dragging and selection are enabled only in playback mode.
        view.setEnabled(playMode == PLAY_MODE.PLAY_MODE_PLAYBACK);
    }

    private void refreshIfNotLive() {
        // Both conditions must hold: with no window bound, or in live view, a dismissal leaves the
        // bar as it is.
        if (videoPresenter != null && playMode != PLAY_MODE.PLAY_MODE_LIVEVIEW) {
            refreshTimeBar();
        }
    }

    private void refreshTimeBar() {
        // videoPresenter must be non-null here; the only guarded callers are refreshIfNotLive and
        // the ControlObservable path, which sets it first.
        PlayState playModel = videoPresenter.getPlayModel();
        // DSQ时区
        if (ServerSession.getInstance().getServer() != null){
            // With DSQ supported, the stored time zone preference is passed; without it, -1. When
            // the session has no server, the scroll position is left unchanged.
            view.setScrollPosition(ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)
                    ? PreferenceStore.getInstance().getTimeZones()
                    : -1);
        }

        // min and max bound both the visible range and the cursor of an idle window.
        long min = playModel.getCache().getStartCalendar().getTimeInMillis();
        long max = playModel.getCache().getEndCalendar().getTimeInMillis();
        long playTime = playModel.getCache().getPlayTime();

        List<TimeBarSegment> recordSegments = new ArrayList<>();
        // The segments are copied so that clearing them below leaves the cached list untouched.
        if (playModel.getCache().getRecordSegments() != null) {
            recordSegments.addAll(playModel.getCache().getRecordSegments());
        }

        // An idle window shows no segments and puts the cursor at the start of the range.
        if (videoPresenter.getStatus() == WindowStatus.IDLE) {
            recordSegments.clear();
            playTime = min;
        }

        XCTime time = new XCTime();
        time.timeStamp =  playTime ;
        view.setPlaybackTime(time);
        view.setTimeRange(min, max);
        view.setRecordSegments(recordSegments);
        // Tags and the tag time range are refreshed after the playback time, range and segments.
        refreshTimeBarItems();
        refreshTagEntity();
    }

    private void refreshTagEntity() {
        // Needs a bound window, like refreshTimeBarItems.
        PlaybackTimeline playTimeLine = videoPresenter.getPlayModel().getCache();
        PlaybackTimeRange range = playTimeLine.getTimeRange();
        if (playTimeLine.isTimeRangeValid()) {
            view.setRecordData(range);
        } else {
            // null clears any time range left from an earlier window.
            view.setRecordData(null);
        }
    }

    private void registerObservers() {
        // java.util.Observable skips an observer already in its list, so each observable holds
        // this presenter at most once.
        ControlObservable.getInstance().addObserver(this);
        PlayModeObservable.getInstance().addObserver(this);
        TimeBarObservable.getInstance().addObserver(this);
        DismissObservable.getInstance().addObserver(this);
        ResetObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        // deleteObserver ignores an observer that is not in the list, so calling release() twice
        // is harmless.
        ControlObservable.getInstance().deleteObserver(this);
        PlayModeObservable.getInstance().deleteObserver(this);
        TimeBarObservable.getInstance().deleteObserver(this);
        DismissObservable.getInstance().deleteObserver(this);
        ResetObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onReset() {
        Logger.log("CustomLog", "onCursorClickCallback");
        // This presenter is not registered on RefreshObservable, so it does not receive the
        // refresh it triggers.
        RefreshObservable.getInstance().notifyRefresh();
    }

    @Override
    public void onScaleChanged(int newLevel) {
        // The new zoom level is handed on unchanged as the tag-click argument.
        listener.onTagClick(newLevel);
    }

    @Override
    public void onTimeChanged(long timeStamp ) {
    }

    @Override
    public void onSpeedChanged(long timeStamp ,float percent) {
        listener.onTimeChanged(timeStamp,percent);
    }

    @Override
    public void onRangeChanged(long startTime, long endTime) {
        // Needs a bound window. The position is changed in place on the object that the cache
        // returns.
        PlaybackPosition position = videoPresenter.getPlayModel().getCache().getPlaybackPosition();

        // The end time goes into length; showAddTagDialog reads it back as an absolute end.
        position.setPosition(startTime);
        // Example: picking 10:00 to 10:05 stores position = 10:00 and length = 10:05 as epoch ms,
        // not a length of 300000.
        position.setLength(endTime);

        // Fires only after both values are written, so a listener that reads the position sees the
        // new range.
        listener.onRangeChosen();
    }

    @Override
    public void onDateChanged(Calendar leftTimeItem) {
        PlayState playModel = videoPresenter.getPlayModel();
        if (ListUtil.isEmpty(playModel.getCache().getRecordSegments())) {
            // 没有录像段时，把时间限制在当天范围内并清空录像段
            final long min = playModel.getCache().getStartCalendar().getTimeInMillis();
            final long max = playModel.getCache().getEndCalendar().getTimeInMillis();
            // An empty list clears any segments that are drawn.
            final List<TimeBarSegment> segments = new ArrayList<>();
            // Clamps the picked time into [min, max]. Example: a day earlier than min gives target
            // = min; a time past max gives max.
            long target = leftTimeItem.getTimeInMillis() < min ? min
                    : leftTimeItem.getTimeInMillis() > max ? max : leftTimeItem.getTimeInMillis();
            final XCTime time = new XCTime();
            time.timeStamp =  target ;
            // The view updates are posted to run after the current callback. new Handler() binds
            // to the calling thread's Looper.
            Handler h = new Handler();
            h.post(new Runnable() {
                @Override
                public void run() {
                    view.setPlaybackTime(time);
                    view.setTimeRange(min, max);
                    view.setRecordSegments(segments);
                }
            });
        } else {
            // When segments exist, date changes go to calendar observers instead.
            CalendarObservable.getInstance().notifyCalendar(leftTimeItem);
        }
    }

    public void setTimeBarVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void release() {
        // Only the observer links are removed; the view still calls back into this presenter.
        unregisterObservers();
    }


    public void scrollTo(int newPosition) {
        // The value goes to the view's setZoomLevel unchanged.
        view.setZoomLevel(newPosition);
    }

    public void setCurrentTime(long timeStamp)  {
        view.setCurrentTime(timeStamp);
    }

    public void setPlaybackEnabled(boolean carmeraInBar) {
        // Drag is a separate switch from the setEnabled in onPlayModeChanged and the
        // setInteractive in setExpanded.
        view.setDragEnabled(carmeraInBar);
    }

    public float getPositionX(int position) {
        // The position is passed to the view's getScale, and that result is returned as the x
        // value.
        return view.getScale(position);
    }

    public void refreshTimeBarItems() {
        PlayState playModel = videoPresenter.getPlayModel();

        // Needs a bound window. refreshTimeBar calls this after the time, range and segments are
        // set.
        view.setEventSegments(playModel.getCache().getTags());
    }

    public void setExpanded(boolean highlights) {
        // The root view must already have layout params here; Android returns null for a view that
        // was never laid out in a parent.
        ViewGroup.LayoutParams lp = view.getRootView().getLayoutParams();
        Context context = view.getRootView().getContext();
        // Expanded is 69dp and collapsed is 53dp; interaction is allowed only when expanded.
        lp.height = highlights ? DensityUtil.dp2px(context, 69) : DensityUtil.dp2px(context, 53);
        view.getRootView().setLayoutParams(lp);
        // requestLayout makes the new height apply on the next layout pass.
        view.getRootView().requestLayout();
        view.setInteractive(highlights);
    }

    public void refreshView() {
        view.refresh();
    }

    public void resetView() {
        view.resetView();
    }

    public void showPanel() {
        view.clearData();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each branch casts arg to the type its observable sends. An argument of another type
        // throws ClassCastException instead of being skipped.
        if (o instanceof TimeBarObservable) {
            onTimeBarUpdate((UpdateTimeBarEvent) arg);
        } else if (o instanceof PlayModeObservable) {
            onPlayModeChanged((PLAY_MODE) arg);
        } else if (o instanceof DismissObservable) {
            refreshIfNotLive();
        } else if (o instanceof ControlObservable) {
            bindVideoModel((PlayWindowController) arg);
        } else if (o instanceof ResetObservable) {
            // Reset takes the time zone type from PlayState's static state holder, not from the
            // PreferenceStore value used in refreshTimeBar.
            view.setScrollPosition(PlayState.getStateHolder().getTimeZoneType());
        }
    }
}
