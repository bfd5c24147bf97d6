/*
 * Shows pushed alarms in a dialog on the current activity and routes the user's choice back to an
 * AlarmActionListener. onLoadReset creates the dialog if none is open, installs its listener and
 * shows it; onBitmapLoaded then fills in images on that dialog. Alarms handled through later or
 * mark are also removed from PushMessageStore.
 */
package hik.business.os.MilanixHD.push.alarm;

import android.app.Activity;
import android.graphics.Bitmap;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.push.AlarmActionListener;
import hik.business.os.MilanixHD.alarm.push.ImageLoadCallback;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixHD.widget.AlarmDialog;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.util.ActivityHolder;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

public class AlarmPresenter implements ImageLoadCallback {

    /**
     * Null when no dialog is open; it is reset when all alarms are dismissed or the user opens a
     * detail, so the next onLoadReset creates a new dialog.
     */
    private AlarmDialog alarmDialog;

    private AlarmActionListener listener;

    public AlarmPresenter(AlarmActionListener l) {
        listener = l;
    }

    @Override
    public void onLoadReset() {
        Activity activity = ActivityHolder.activity;
        if (alarmDialog == null) {
            alarmDialog = new AlarmDialog(activity,
                    R.style.os_hchd_style_custom_dialog, false);
        }
        // The listener is installed again on every call, replacing the previous one on a dialog
        // that is reused.
        alarmDialog.setAlarmListener(new AlarmDialog.AlarmDialogListener() {
            @Override
            public void onLater(AlarmDetail detail) {
                // Removal from the store happens only when a listener exists, so with a null
                // listener the alarm stays in the list.
                if (listener != null) {
                    listener.alarmLaterAction(detail);
                    PushMessageStore.getInstance().removeAlarm(detail);
                }
            }

            @Override
            public void onShowFailed() {
            }

            @Override
            public void onAllDismissed() {
                alarmDialog = null;
            }

            @Override
            public void onMarked(AlarmDetail detail) {
                if (listener != null) {
                    listener.alarmMarkAction(detail);
                    PushMessageStore.getInstance().removeAlarm(detail);
                }
            }

            @Override
            public void onDetail(AlarmDetail detail) {
                if (listener != null) {
                    listener.alarmDetailAction(detail);
                    // After jumping to the detail view, the dialog reference is dropped, so a
                    // later alarm opens a fresh dialog.
                    alarmDialog = null;
                    FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_JUMPTODETAIL);
                }
            }
        });
        alarmDialog.setPhoneMode(false);
        alarmDialog.show();
    }

    @Override
    public void onBitmapLoaded(ImageProvider imageProvider, Bitmap bitmap) {
        // Images that arrive after the dialog was dropped are ignored.
        if (alarmDialog != null) {
            alarmDialog.setAlarmImage(imageProvider, bitmap);
        }
    }
}
