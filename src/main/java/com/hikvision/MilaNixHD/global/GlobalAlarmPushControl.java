/*
 * Turns alarm pushes into alarm details on screen. receiveAlarmPush reads the latest push from
 * PushMessageStore, clears stored alarms, and filters logout and login-timeout pushes by stamp. It
 * then starts AlarmDetailTask, whose callback stores the fetched detail and asks the presenter to
 * refresh. The presenter reports user choices back through the AlarmActionListener methods, and
 * marking runs AlarmMarkTask and then removes the alarm. Loaded pictures reach the presenter
 * through the AlarmImageCache observer, which the constructor registers and onDestroy removes.
 */
package com.hikvision.MilaNixHD.global;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.alarm.view.AlarmPushDetailActivity;
import hik.business.os.MilanixHD.push.alarm.AlarmPresenter;
import hik.business.os.MilanixHD.alarm.push.AlarmActionListener;
import hik.business.os.MilanixHD.alarm.push.ImageLoadCallback;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.business.cache.AlarmImageCache;
import hik.business.os.MilanixMobile.core.business.cache.KeepAliveErrorHandler;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmDetailTask;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmMarkTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.PushMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class GlobalAlarmPushControl implements AlarmActionListener, AlarmMarkTask.MarkFinishListener,
        AlarmDetailTask.AlarmDetailListener, Observer {
    /**
     * Presenter that receives detail refreshes and loaded bitmaps; it is built with this object as
     * its action listener.
     */
    private ImageLoadCallback mViewModule;
    private Activity mActivity;
    /**
     * Alarm being marked; onMarkFinish removes it from the store and then clears the field.
     */
    private AlarmDetail mAlarm;

    public GlobalAlarmPushControl() {
        if (mViewModule == null) {
            mViewModule = new AlarmPresenter(this);
        }
        AlarmImageCache.getInstance().addObserver(this);
    }

    private PushMessage getLastPushMessage() {
        return PushMessageStore.getInstance().getLatestPush();
    }

    private void handleAlarmFinish(String message) {
        ToastUtil.showToast(mActivity, message, Toast.LENGTH_SHORT);
    }

    /**
     * Returns 0 to process a push normally (null included), 1 for a logout or login-timeout push
     * at or after its saved stamp, and -1 to drop it. The ext is split on commas: index 4 is a
     * LocalConfigImpl key and index 1 the push stamp. Example: ext "a,500,b,c,k" with 400 stored
     * under "k" gives 500 >= 400, so 1. A stored 600 gives -1, as do a missing key (0) and fewer
     * than five fields. A non-numeric index 1 makes Long.valueOf throw.
     */
    private int needHandleAlarm(PushMessage message) {
        if (message == null) {
            return 0;
        }
        if (message.getMessage().equals("AlarmLogout") || message.getMessage()
                .equals("AlarmLoginTimeout")) {
            String[] ext = message.getExt().split(",");
            if (ext.length < 5) {
                return -1;
            }
            String resLet = ext[4];
            if (TextUtils.isEmpty(resLet)) {
                return -1;
            } else {
                long stamp = LocalConfigImpl.getInstance().getLongByKey(resLet);
                if (stamp == 0l) {
                    return -1;
                }
                if (Long.valueOf(ext[1]) < stamp) {
                    return -1;
                } else {
                    return 1;
                }
            }
        } else {
            return 0;
        }
    }

    @Override
    public void alarmDetailAction(AlarmDetail alarm) {
        Intent intent = new Intent();
        intent.setClass(mActivity, AlarmPushDetailActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void alarmLaterAction(AlarmDetail alarm) {
        PushMessageStore.getInstance().removeAlarm(alarm);
    }

    @Override
    public void alarmMarkAction(AlarmDetail alarm) {
        mAlarm = alarm;
        // Kept in a final local so the callback can restore mAlarm for this alarm even if another
        // mark call overwrote the field before the task finished.
        final AlarmDetail markAlarm = alarm;
        AlarmMarkTask task = new AlarmMarkTask(new AlarmMarkTask.MarkFinishListener() {
            @Override
            public void onMarkFinish(ErrorInfo info) {
                mAlarm = markAlarm;
                GlobalAlarmPushControl.this.onMarkFinish(info);
            }
        }, alarm);
        TaskExecutor taskExecutor = new TaskExecutor(task);
        taskExecutor.start();
    }

    /**
     * The latest push is processed again on every resume while PushMessageStore returns one;
     * receiveAlarmPush then replaces mActivity with the framework's current activity.
     */
    public void onActivityResumed(Activity activity) {
        // 每次打开页面都会调用
        mActivity = activity;
        PushMessage message = getLastPushMessage();
        if (message != null) {
            receiveAlarmPush();
        }
    }

    public void onDestroy() {
        AlarmImageCache.getInstance().deleteObserver(this);
    }

    /**
     * Runs for every mark result. Session-invalid and license errors go to KeepAliveErrorHandler,
     * which GlobalErrorControl observes, and other failures are toasted. In every case the alarm
     * is removed from the store.
     */
    @Override
    public void onMarkFinish(ErrorInfo info) {
        if (!ErrorFactory.isSameError(ErrorFactory.success(), info)) {
            if (ErrorFactory.isSameError(info, ErrorFactory.sessionInvalid()) || ErrorFactory
                    .isSameError(info, ErrorFactory.licenseNotActivated())) {
                KeepAliveErrorHandler.getInstance().handleError(info);
            } else {
                String message = ErrorMessages.getErrorMessage(info);
                ToastUtil.showToast(mActivity, message, Toast.LENGTH_SHORT);
            }
        }
        PushMessageStore.getInstance().removeAlarm(mAlarm);
        mAlarm = null;
    }

    /**
     * Unlike onMarkFinish, session-invalid and license errors return before anything is stored;
     * other errors show a toast, and a non-null result is still added and shown.
     */
    @Override
    public void onRequestAlarmDetailFinish(DOAlarm result, ErrorInfo errorInfo) {
        Logger.debug("报警推送测试", "   GlobalAlarmPushControl     onRequestAlarmDetailFinish   ");
        if (!ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            Logger.debug("报警推送测试", "   GlobalAlarmPushControl     请求详情失败   ");
            if (ErrorFactory.isSameError(errorInfo, ErrorFactory.sessionInvalid()) || ErrorFactory
                    .isSameError(errorInfo, ErrorFactory.licenseNotActivated())) {
                KeepAliveErrorHandler.getInstance().handleError(errorInfo);
                return;
            }
            String message = ErrorMessages.getErrorMessage(errorInfo);
            ToastUtil.showToast(mActivity, message, Toast.LENGTH_SHORT);
        }
        if (result != null) {
            PushMessageStore.getInstance().addAlarm((AlarmDetail) result);
            Logger.debug("报警推送测试", "   GlobalAlarmPushControl     showDialog   ");
            mViewModule.onLoadReset();
        }
    }

    public void receiveAlarmPush() {
        mActivity = HiFrameworkApplication.getInstance().getCurrentActivity();
        PushMessage message = getLastPushMessage();
        // Stored alarms are cleared before filtering, so even a dropped push (-1) empties the
        // store.
        PushMessageStore.getInstance().clearAlarms();
        int alarm = needHandleAlarm(message);
        // A logout or timeout push at or after its stamp (1) shows its title as a toast and still
        // falls through to request the detail like a normal push.
        if (alarm == 1) {
            handleAlarmFinish(message.getTitle());
        } else if (alarm == -1) {
            return;
        }
        Logger.debug("报警推送测试", "   GlobalAlarmPushControl     RequestAlarmDetailAction   ");
        AlarmDetailTask task = new AlarmDetailTask(message, this);
        TaskExecutor taskExecutor = new TaskExecutor(task);
        taskExecutor.start();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cache passes a Map holding the bitmap and its ImageProvider under the two keys read
        // below; both go to the presenter.
        if (o instanceof AlarmImageCache) {
            Map image = (Map) arg;
            Bitmap bm = (Bitmap) image.get("image_load_bitmap");
            ImageProvider key = (ImageProvider) image.get("image_load_alarm_picture");
            Logger.debug("报警图片", "   AlarmListControl    " + key.toString());
            mViewModule.onBitmapLoaded(key, bm);
        }
    }
}
