/*
 * Keeps the list of access-control snap messages shown beside a play window. addMessage pushes
 * each new message to the front of two lists: cachedMessages holds recent history, and messages
 * holds what is shown, capped by the current mode. switchMode either trims the shown list to the
 * newest entry or restores it from the cache. A two-second timer restarted after each update
 * decides whether the list hides or stays visible. Avatar bitmaps arrive separately through
 * MsgObservable and are applied on the handler's thread; release stops observing and cancels the
 * timer.
 */
package hik.business.os.MilanixHD.video.control;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;

import com.milanix.sdk.domain.DOBaseMsg;

import hik.business.os.MilanixHD.video.callback.PlaybackWindowContract;
import hik.business.os.MilanixMobile.core.business.event.MsgObservable;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Description:门禁列表控制
 */
public class DoorMessageListControl implements PlaybackWindowContract.Presenter, Observer {
    private PlaybackWindowContract.DoorView view;
    private PlayWindowController window;

    /**
     * Displayed messages, newest first; addMessage keeps them within getMode() entries.
     */
    private LinkedList<SnapMessage> messages;
    /**
     * Recent history, newest first, used to refill the displayed list when leaving mode 1.
     */
    private LinkedList<SnapMessage> cachedMessages;

    /**
     * A value of -1 means no mode has been chosen yet, so getMode and switchMode(-1) take the
     * view's item count instead.
     */
    private int mode = -1;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * this control.
     */
    private Handler handler = new Handler();

    /**
     * Counts down two seconds in one-second ticks. onFinish hides the list in mode 1 and shows it
     * in any other mode.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.info("DoorControl", "接收数据消息剩余等待时间" + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            Logger.info("DoorControl", "接收数据超时");
            if (mode == 1) {
                view.setVisible(false);
            } else {
                view.setVisible(true);
            }
        }
    };

    private int getMode() {
        if (mode == -1) {
            mode = view.getItemCount();
        }
        return mode;
    }

    public DoorMessageListControl(PlaybackWindowContract.DoorView view, PlayWindowController window) {
        this.view = view;
        this.window = window;
        view.setCallback(this);
        this.messages = new LinkedList<>();
        this.cachedMessages = new LinkedList<>();
        registerObserver();
    }

    private void registerObserver() {
        MsgObservable.getInstance().addObserver(this);
    }

    private void unregisterObserver() {
        MsgObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void setPlayBack(boolean playback) {
        window.setPlayBack(playback);
    }

    public SubscriptionMessage getFirstMessage() {
        if (ListUtil.isEmpty(this.messages)) {
            return null;
        }
        return this.messages.getFirst();
    }

    public void switchMode(int mode) {
        if (mode == -1) {
            this.mode = view.getItemCount();
        } else {
            this.mode = mode;
        }
        view.setWindowMode(PlayState.getWindowMode());
        if (this.mode == 1) {
            if (CollectionUtil.isEmpty(this.messages)) {
                return;
            }
            // The empty check above leaves at least one entry, so this removes all but the newest
            // message.
            this.messages.subList(1, this.messages.size()).clear();
            timeoutTimer.start();
            this.view.setPersons(this.messages);
        } else {
            // Any mode other than 1 shows the whole cached history again, and makes the list
            // visible if the cache has items and the view reports visibility 8.
            this.messages.clear();
            this.messages.addAll(this.cachedMessages);
            if (!CollectionUtil.isEmpty(this.cachedMessages) && view.getListVisibility() == 8) {
                this.view.setVisible(true);
            }
            this.view.setPersons(this.cachedMessages);
        }
    }

    public void release() {
        unregisterObserver();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        this.timeoutTimer = null;
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof MsgObservable) {
            // The payload is a map with the bitmap under "image_load_bitmap" and the message under
            // "image_load_msg"; only snap messages get an avatar.
            Map<String, Object> receiveMsg = (Map<String, Object>) o;
            final Bitmap bitmap = (Bitmap) receiveMsg.get("image_load_bitmap");
            final SubscriptionMessage message = (SubscriptionMessage) receiveMsg.get("image_load_msg");
            if (message instanceof SnapMessage) {
                // The observable may notify from another thread, so the view update is posted to
                // the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setAvatar(bitmap, (SnapMessage) message);
                    }
                });
            }
        }
    }

    /**
     * The pending timeout is cancelled first, so the countdown starts again from the newest
     * message.
     */
    public void addMessage(DOBaseMsg message) {
        timeoutTimer.cancel();
        // Trims the tail once the cache holds more entries than the view's item count, then adds
        // the new message at the front.
        if (this.cachedMessages.size() > this.view.getItemCount()) {
            this.cachedMessages.removeLast();
        }
        this.cachedMessages.addFirst((SnapMessage) message);
        // In mode 1 a list already holding one message drops it before the new one is added, so
        // only the newest stays shown.
        if (this.messages.size() >= getMode()) {
            this.messages.removeLast();
        }
        this.messages.addFirst((SnapMessage) message);
        this.view.setPersons(this.messages);
        // showMessages(true) makes the list visible, and the two-second timeout starts again.
        if (this.messages.size() > 0) {
            showMessages(true);
            timeoutTimer.start();
        }
    }

    public void clearMessages() {
        messages.clear();
        cachedMessages.clear();
    }

    /**
     * false clears the shown list but keeps the cache, and hides the view; true only shows it.
     */
    public void showMessages(boolean loadding) {
        if (!loadding) {
            messages.clear();
        }
        this.view.setVisible(loadding);
    }
}
