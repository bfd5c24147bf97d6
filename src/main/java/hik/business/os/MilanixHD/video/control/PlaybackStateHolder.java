/*
 * Holds the shared playback state: the current speed, the synchronous flag, a pending flag, the
 * reference play window and a list of time bar items. Setting the synchronous flag also publishes
 * it through PlayFunctionStateObservable, so a reset is seen by observers too. Several accessors
 * are aliases: addSyncItem, removeSyncItem, getReferenceWindow, getSession and isSyncPlayback read
 * or change the same fields as the plain accessors. The list is handed out directly, so callers
 * share it with this holder.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.business.observable.PlayFunctionStateObservable;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频录像回放状态
 */
public class PlaybackStateHolder {
    private boolean pending;
    /*回放倍速*/
    private PLAYBACK_SPEED speed = PLAYBACK_SPEED.ONE;
    /*同步回放*/
    private boolean synchronous;
    private PlayWindowController windowContext;
    /*时间条bar状态*/
    private List<ITimeBarItem> timeBarItems;

    public PlaybackStateHolder() {
        // The list is created only here and is only cleared after that, so a reference from
        // getTimeBarItems stays valid across reset.
        timeBarItems = new ArrayList<>();
    }

    /**
     * 数据重置
     */
    public void reset() {
        // This goes through setSynchronous rather than the field, so a reset also broadcasts
        // SYNCHRONOUS=false to observers.
        setSynchronous(false);
        this.windowContext = null;
        this.pending = false;
        speed = PLAYBACK_SPEED.ONE;
        timeBarItems.clear();
    }

    /**
     * 设置当前播放窗口
     */
    public void setWindowContext(PlayWindowController windowContext) {
        this.windowContext = windowContext;
    }

    public void setSpeed(PLAYBACK_SPEED speed) {
        this.speed = speed;
    }

    /**
     * 添加时间条bar数据
     */
    public void addTimeBarItems(List<ITimeBarItem> items) {
        // ArrayList keeps duplicates, so adding the same items twice lists them twice;
        // removeTimeBarItems then drops every equal copy.
        this.timeBarItems.addAll(items);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public PlayWindowController getWindowContext() {
        return windowContext;
    }

    /**
     * 移除某时间条
     */
    public void removeTimeBarItems(List<ITimeBarItem> items) {
        this.timeBarItems.removeAll(items);
    }

    /**
     * 发布同步播放状态
     */
    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
        // A notification is sent on every call, even when the value is unchanged.
        PlayFunctionStateObservable.getInstance().notifyPlayFunction(PlayFunction.SYNCHRONOUS,
                this.synchronous);
    }

    public boolean isPending() {
        return pending;
    }

    public PLAYBACK_SPEED getSpeed() {
        return speed;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public List<ITimeBarItem> getTimeBarItems() {
        // This is the internal list itself, not a copy, so a caller's changes alter this holder's
        // state.
        return timeBarItems;
    }

    /** Adds a window's time bar items to the synchronous playback. */
    public void addSyncItem(List<ITimeBarItem> items) {
        addTimeBarItems(items);
    }

    public void removeSyncItem(List<ITimeBarItem> items) {
        removeTimeBarItems(items);
    }

    /** The window the synchronous playback follows. */
    public PlayWindowController getReferenceWindow() {
        // This is the same field as getWindowContext; getSession also returns it, typed as Object.
        return windowContext;
    }

    public boolean isSyncPlayback() {
        return synchronous;
    }

    /** What the time bar syncs with: the reference window. */
    public Object getSession() {
        return windowContext;
    }

    /** Which time zone times are shown in (the setting). */
    public int getTimeZoneType() {
        // The value is read from the preference store on each call and is not cached here.
        return PreferenceStore.getInstance().getTimeZones();
    }
}
