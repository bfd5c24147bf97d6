/*
 * Drives a face and person message list view. onMessageReceived puts each new message at the front
 * of both lists, hands the shown list to the view and restarts a two-second timer whose expiry
 * shows or hides the list depending on the mode. switchMode either trims the shown list to its
 * newest entry (mode 1) or refills it from history (any other mode). Image loads reported by the
 * message and face observables are posted through a Handler to update the view. A selected person
 * message is republished on DeviceEventObservable, which FaceDetailControl observes.
 */
package hik.business.os.MilanixHD.video.control;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;

import com.milanix.sdk.domain.DOBaseMsg;

import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import hik.business.os.MilanixHD.video.business.observable.DeviceEventObservable;
import hik.business.os.MilanixHD.video.callback.WindowListContract;
import hik.business.os.MilanixMobile.core.business.event.FaceObservable;
import hik.business.os.MilanixMobile.core.business.event.MsgObservable;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

/**
 * Presenter for the face/person message list; it keeps two newest-first lists: history, capped at
 * view.getRowCount(), and messages, the shown list, capped at the current mode. The constructor
 * registers with both observables, so release() must be called to unregister.
 */
public class FaceControl implements WindowListContract.AnprListPresenter, Observer {

    private WindowListContract.AnprListView view;
    private PlayWindowController window;
    private LinkedList<SubscriptionMessage> messages;
    private LinkedList<SubscriptionMessage> history;
    private Handler handler = new Handler();
    /**
     * -1 means no mode has been chosen yet; getMode() and switchMode(-1) replace it with the
     * view's row count.
     */
    private int mode = -1;

    /**
     * Caches the row count lazily, so a later change in row count has no effect until
     * switchMode(-1) resets it.
     */
    private int getMode() {
        if (mode == -1) {
            mode = view.getRowCount();
        }
        return mode;
    }


    private void registerObservers() {
        MsgObservable.getInstance().addObserver(this);
        FaceObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        MsgObservable.getInstance().deleteObserver(this);
        FaceObservable.getInstance().deleteObserver(this);
    }

    public SubscriptionMessage getFirstMessage() {
        if (ListUtil.isEmpty(messages)) {
            return null;
        }
        return messages.getFirst();
    }

    public void switchMode(int mode) {
        if (mode == -1) {
            this.mode = view.getRowCount();
        } else {
            this.mode = mode;
        }
        view.updateListHeight(PlayState.getWindowMode());
        // Mode 1 keeps only the newest message, so [m3, m2, m1] becomes [m3]. The timer then hides
        // the list if no new message arrives within two seconds.
        if (this.mode == 1) {
            if (CollectionUtil.isEmpty(messages)) {
                return;
            }
            messages.subList(1, messages.size()).clear();
            timeoutTimer.start();
            view.setMessages(messages);
        } else {
            // Any other mode rebuilds the shown list from the full history. The view is given the
            // history list itself rather than the refilled messages list.
            messages.clear();
            messages.addAll(history);
            if (!CollectionUtil.isEmpty(history)) {
                // 8 is Android's View.GONE, so a hidden list is reopened only when history has
                // something to show.
                if (view.getListVisibility() == 8) {
                    view.showList(true);
                }
            }
            view.setMessages(history);
        }
    }

    /**
     * Runs for two seconds and ticks every second. Each received message cancels and restarts it,
     * so it finishes only two seconds after the latest message.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.info("FaceControl", "接收数据消息剩余等待时间" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            Logger.info("FaceControl", "接收数据超时");
            // In mode 1 the list is hidden once messages stop arriving; in any other mode it is
            // left shown.
            view.showList(mode != 1);
        }
    };


    public void onMessageReceived(DOBaseMsg msg) {
        timeoutTimer.cancel();
        // History is capped at the view's row count. With 3 rows and 3 entries, the oldest entry
        // has its bitmap recycled and is dropped before the new one is added.
        if (history.size() >= view.getRowCount()) {
            ((FaceMatchMsg) history.getLast()).recycleBitmap();
            history.removeLast();
        }
        history.addFirst((SubscriptionMessage) msg);
        // The shown list uses the mode cap instead, so in mode 1 it holds just this message.
        if (messages.size() >= getMode()) {
            messages.removeLast();
        }
        messages.addFirst((SubscriptionMessage) msg);
        view.setMessages(messages);
        if (messages.size() > 0) {
            setLoadingState(true);
            timeoutTimer.start();
        }
    }

    @Override
    public void onPersonMessageSelected(PersonMessage message) {
        // Republishes the selection so that DeviceEventObservable observers, such as
        // FaceDetailControl, can show its details.
        DeviceEventObservable.getInstance().notifyDeviceEvent(message);
    }

    @Override
    public void onPlayBackChanged(boolean isPlayBack) {
        window.setPlayBack(isPlayBack);
    }

    public FaceControl(WindowListContract.AnprListView view, PlayWindowController window) {
        this.view = view;
        this.window = window;
        this.view.setPresenter(this);
        messages = new LinkedList<>();
        history = new LinkedList<>();
        registerObservers();
    }

    public void release() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
        unregisterObservers();
    }

    public void setLoadingState(boolean loadingState) {
        // Hiding the list also drops the shown messages, but history is kept so that switchMode
        // can restore it.
        if (!loadingState) {
            messages.clear();
        }
        view.showList(loadingState);
    }

    public void clearMessages() {
        messages.clear();
        history.clear();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Picture loads arrive as a map with the keys image_load_bitmap and image_load_msg. Only
        // person messages are forwarded, and the view update is posted to the thread whose Looper
        // the Handler was created on.
        if (o instanceof MsgObservable) {
            Map<String, Object> hashMap = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) hashMap.get("image_load_bitmap");
            final SubscriptionMessage message = (SubscriptionMessage) hashMap.get("image_load_msg");
            if (message instanceof PersonMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.updateMessagePicture(bitmap, (PersonMessage) message);
                    }
                });
            }
        } else if (o instanceof FaceObservable) {
            // Face loads carry the FaceMatchMsg under image_load_face. A loaded bitmap is attached
            // to the message before posting, and the view receives the message even when the
            // bitmap is null.
            Map<String, Object> hashMap = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) hashMap.get("image_load_bitmap");
            final FaceMatchMsg face = (FaceMatchMsg) hashMap.get("image_load_face");
            if (bitmap != null) {
                face.setBitmap(bitmap);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.addMessage(bitmap, face);
                }
            });
        }
    }
}
