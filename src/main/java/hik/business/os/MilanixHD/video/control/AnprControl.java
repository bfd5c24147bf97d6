/*
 * Keeps the recognition messages for one video window in two linked lists, newest first, and
 * drives a window view from them. onMessage pushes each message onto a history list, which is
 * bounded by the view's cached count, and onto a result list, which is bounded by the current
 * mode. It then restarts a two-second timeout timer. For car-check resources it also starts two
 * background image loads, and onImageReady keeps a result only while its message is still at the
 * head of the result list. The constructor registers with CarBodyImageCache, EventBus and
 * TickObservable, and destroy() undoes this.
 */
package hik.business.os.MilanixHD.video.control;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.observable.TickObservable;
import hik.business.os.MilanixHD.video.business.observable.param.MarkParam;
import hik.business.os.MilanixHD.video.callback.VideoWindowContract;
import hik.business.os.MilanixMobile.core.business.cache.CarBodyImageCache;
import hik.business.os.MilanixMobile.core.business.interaction.UVSSMsgImageAction;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleLogMarkTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.PlateRecognitionMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName AnprControl
 * @Description 显示车辆识别结果
 */

public class AnprControl implements VideoWindowContract.WindowCallback, UVSSMsgImageAction.ImageListener, VehicleLogMarkTask.VehicleLogMarkCallback, Observer {
    private VideoWindowContract.WindowView view;
    private PlayWindowController presenter;
    // 数据结果链表
    private LinkedList<SubscriptionMessage> resultList;
    // 历史数据链表
    private LinkedList<SubscriptionMessage> historyList;
    private TaskExecutor anprTask;
    private TaskExecutor uvssTask;
    private Handler handler = new Handler();
    private boolean destroyed;
    private Bitmap originalBitmap;
    private Bitmap currentBitmap;
    /**
     * Stays -1 until the first onMessage. It selects the view position and decides which message
     * type queryVehicle casts to: 0 for ANPR, 1 for UVSS.
     */
    private int source = -1;
    /**
     * -1 means not yet resolved, and getMode then fills it lazily from the view's maximum cached
     * count. A value of 1 keeps just the newest result.
     */
    private int currentMode = -1;
    /**
     * Runs for 2000 ms and ticks each second. On finish, mode 1 hides the list and every other
     * mode shows it. onMessage cancels the timer first and starts it again, so each new message
     * opens a fresh two-second window.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onFinish() {
            // 消息接收超时
            Logger.info("ANPRControl", "接收数据超时");
            view.setVisibleAtPosition(currentMode != 1, source);
        }

        @Override
        public void onTick(long l) {
            Logger.info("ANPRControl", "接收数据消息剩余等待时间" + l / 1000 + "s");
        }
    };

    public AnprControl(VideoWindowContract.WindowView view, PlayWindowController presenter) {
        this.view = view;
        this.presenter = presenter;
        this.view.setListener(this);
        resultList = new LinkedList<>();
        historyList = new LinkedList<>();
        register();
    }

    /**
     * Cancels any earlier loads so the images of a superseded message stop loading. The message is
     * cast straight to DOUVSSMsg, so it must be one. Both loads report back to onImageReady.
     */
    private void loadImages(AlarmMessage data) {
        if (anprTask != null) {
            anprTask.cancel(true);
        }
        if (uvssTask != null) {
            uvssTask.cancel(true);
        }
        DOUVSSMsg msg = (DOUVSSMsg) data;

        UVSSMsgImageAction anprImageAction = new UVSSMsgImageAction(msg, UVSSMsgImageAction.UVSSMsgImageType.BOTTOM_ORIGINAL, this);
        anprTask = new TaskExecutor(anprImageAction);
        anprTask.start();

        UVSSMsgImageAction uvssImageAction = new UVSSMsgImageAction(msg, UVSSMsgImageAction.UVSSMsgImageType.BOTTOM_CURRENT, this);
        uvssTask = new TaskExecutor(uvssImageAction);
        uvssTask.start();
    }

    private void refreshView() {
        view.refreshList();
    }

    /**
     * Resolves the mode against the current source, which is why onMessage sets source before it
     * calls this.
     */
    private int getMode() {
        if (currentMode == -1) {
            currentMode = view.getMaxCachedCount(source);
        }
        return currentMode;
    }

    private void register() {
        CarBodyImageCache.getInstance().addObserver(this);
        EventBus.getDefault().register(this);
        TickObservable.getInstance().addObserver(this);
    }

    private void unregister() {
        CarBodyImageCache.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        TickObservable.getInstance().deleteObserver(this);
    }

    /**
     * Returns the newest result, or null when there are no results.
     */
    public SubscriptionMessage currentItem() {
        if (ListUtil.isEmpty(resultList)) {
            return null;
        }
        return resultList.getFirst();
    }

    /**
     * Mode -1 asks the view for its maximum. Mode 1 trims the results down to the newest and
     * restarts the timeout. Any other mode rebuilds the results from history and shows the list if
     * it was gone. For example, with five results, switching to 1 leaves only the head.
     */
    public void setMode(int mode) {
        if (mode == -1) {
            currentMode = view.getMaxCachedCount(source);
        } else {
            currentMode = mode;
        }
        view.adjustListHeight(PlayState.getWindowMode(), source);
        if (currentMode == 1) {
            if (CollectionUtil.isEmpty(resultList)) {
                return;
            }
            timeoutTimer.start();
            // Clearing the sublist view removes entries 1..size-1 from resultList in place.
            resultList.subList(1, resultList.size()).clear();
            view.setItems(resultList);
        } else {
            resultList.clear();
            resultList.addAll(historyList);
            if (!CollectionUtil.isEmpty(historyList) && view.getListVisibility() == View.GONE) {
                view.setVisibleAtPosition(true, source);
            }
            // The view is handed historyList itself, not resultList.
            view.setItems(historyList);
        }
    }

    public void onMessage(int source, DOBaseMsg msg) {
        timeoutTimer.cancel();
        if (presenter.getPlayModel().getResource() instanceof DOCarCheckUnit) {
            if (msg instanceof AlarmMessage) {
                loadImages((AlarmMessage) msg);
            }
        }
        this.source = source;

        // The trim happens before the add and only when the size exceeds the maximum, so history
        // can hold max+1 entries. With a maximum of 3, the sizes run 3→4, then 4→3→4.
        if (historyList.size() > view.getMaxCachedCount(this.source)) {
            historyList.removeLast();
        }
        historyList.addFirst((SubscriptionMessage) msg);

        // Here the trim is at size >= mode, so results never exceed the mode. In mode 1 each
        // message replaces the previous one.
        if (resultList.size() >= getMode()) {
            resultList.removeLast();
        }
        resultList.addFirst((SubscriptionMessage) msg);
        view.setItems(resultList);
        // This always holds right after addFirst, so each message shows the list and restarts the
        // timeout.
        if (resultList.size() > 0) {
            refresh(true);
            timeoutTimer.start();
        }
        if (msg instanceof DOUVSSMsg) {
            presenter.setSound(((DOUVSSMsg) msg).existStdCarBottomPicture());
        }
    }

    /**
     * The identity check against the head drops images of messages that newer ones have replaced,
     * and the destroyed flag ignores callbacks that arrive after destroy.
     */
    @Override
    public void onImageReady(DOUVSSMsg msg, UVSSMsgImageAction.UVSSMsgImageType type, Bitmap bitmap) {
        if (!ListUtil.isEmpty(resultList)) {
            if (resultList.get(0) == msg && !destroyed) {
                if (type == UVSSMsgImageAction.UVSSMsgImageType.BOTTOM_ORIGINAL) {
                    originalBitmap = bitmap;
                    presenter.showBitmap(bitmap);
                } else if (type == UVSSMsgImageAction.UVSSMsgImageType.BOTTOM_CURRENT) {
                    currentBitmap = bitmap;
                    presenter.setBitmap(bitmap);
                } else {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    /**
     * Re-sets the items on success so the view redraws the marked state.
     */
    @Override
    public void onVehicleMarkFinish(ErrorInfo error) {
        if (ErrorFactory.isSuccess(error)) {
            view.setItems(resultList);
        }
    }

    /**
     * A source other than 0 or 1 leaves vehicleLog null and does nothing. Marking runs on a
     * background task that reports to onVehicleMarkFinish.
     */
    @Override
    public void queryVehicle(SubscriptionMessage subscriptionMessage) {
        DOVehicleLog vehicleLog = null;
        if (source == 0) {
            vehicleLog = ((DOANPRMsg) subscriptionMessage).getVehicleLog();
        } else if (source == 1) {
            vehicleLog = ((DOUVSSMsg) subscriptionMessage).getVehicleLog();
        }
        if (vehicleLog == null) {
            return;
        }
        VehicleLogMarkTask task = new VehicleLogMarkTask(vehicleLog, this);
        new TaskExecutor(task).start();
    }

    @Override
    public void setLoading(boolean loading) {
        presenter.setPlayBack(loading);
    }

    /**
     * The timer is nulled here, so nothing that starts it may run after destroy.
     */
    public void destroy() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
        unregister();
        destroyed = true;
    }

    /**
     * Passing false clears the results and hides the list at the source position, while true shows
     * it.
     */
    public void refresh(boolean alarmReceive) {
        if (!alarmReceive) {
            resultList.clear();
        }
        view.setVisibleAtPosition(alarmReceive, source);
    }

    public void clearLists() {
        resultList.clear();
        historyList.clear();
    }

    // eventBus
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onMarkEvent(MarkParam param) {
        if (presenter.isPlaying()) {
            param.currentBitmap = currentBitmap;
            param.originalBitmap = originalBitmap;
            param.message = (AlarmMessage) currentItem();
        }
    }

    /**
     * Car-body images are applied only when their message is the identical object at the head of
     * the results. The update is posted to the handler of the thread that built this object.
     */
    @Override
    public void update(Observable o, Object data) {
        if (o instanceof CarBodyImageCache) {
            Map<String, Object> map = (Map<String, Object>) data;
            final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            final PlateRecognitionMsg carBody = (PlateRecognitionMsg) map.get("image_load_car_body");
            if (resultList.size() > 0 && resultList.getFirst() == carBody) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setItemImage(bitmap, carBody);
                    }
                });
            }
        }
        // Each tick just redraws the list.
        if (o instanceof TickObservable) {
            refreshView();
        }
    }
}
