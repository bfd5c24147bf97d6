/*
 * Turns a push message into a full alarm: run() asks the current server to create an alarm from
 * the converted message and then requests its details. It keeps the alarm in a field, which
 * onActionFinish passes with the ErrorInfo to the listener on the UI thread.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.control.PushMessage;
import hik.business.os.MilanixMobile.core.util.Logger;

public class AlarmDetailTask extends Task {
    private AlarmDetailListener listener;
    private PushMessage pushMessage;
    private DOAlarm alarm;

    public AlarmDetailTask(PushMessage pushMessage, AlarmDetailListener listener) {
        this.pushMessage = pushMessage;
        this.listener = listener;
    }

    @Override
    public ErrorInfo run() {
        // Reset first so that a repeated run never reports an alarm left over from an earlier run.
        alarm = null;
        DOServer server = ServerSession.getInstance().getServer();
        ErrorInfo errorInfo = new ErrorInfo();

        // Without a server the task ends with an untouched ErrorInfo and a null alarm. Because
        // onActionFinish only calls back when an alarm exists, the listener then hears nothing at
        // all.
        if (server == null) {
            return errorInfo;
        }

        alarm = server.createAlarm(pushMessage.transferPushMessage(), errorInfo);

        // Details are requested only when creation returned an alarm; both calls write into the
        // same errorInfo.
        if (alarm != null) {
            alarm.requestAlarmInfo(errorInfo);

            Logger.log("报警推送测试", "   run     mAlarm   " + alarm.getAlarmName());
        }

        return errorInfo;
    }

    @Override
    public void onActionFinish(ErrorInfo result) {
        super.onActionFinish(result);
        if (listener != null) {
            if (alarm != null) {
                listener.onRequestAlarmDetailFinish(alarm, result);
                Logger.log("报警推送测试", "   onRequestAlarmDetailFinish     mAlarm   " + alarm.getAlarmName());
            }
        }
    }


    public interface AlarmDetailListener {
        void onRequestAlarmDetailFinish(DOAlarm alarm, ErrorInfo errorInfo);
    }
}
