/*
 * Handles a tap on a real-time alarm notification. It reads the pushed alarm from the launching
 * intent. If a server session already exists, it hands the alarm to the push message store and
 * marks the notification as read. Otherwise it stores the alarm and starts the app's launch
 * activity. Both branches end in finish(), so the activity never stays on screen.
 */
package hik.business.os.MilanixHD.alarm;

import android.content.Intent;
import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.manager.NotifyIDManager;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.model.control.PushMessage;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;

/**
 * 实时告警点击后的跳转界面
 */
public class AlarmActivity extends BaseActivity {

    private static final String TAG = "AlarmActivity";

    /**
     * Extra key under which the serialized PushMessage travels in the intent; addNotifyMessage
     * reads the same key from the extras bundle.
     */
    private static String ALARM = "Alarm";

    @Override
    protected void initView(){

    }

    @Override
    protected int getResourceId(){
        return R.layout.os_hchd_activity_alarm;
    }

    @Override
    protected void initData(Bundle intent){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info(TAG, "AlarmActivity onCreated");

        boolean isFromPush = getIntent().getBooleanExtra("is_from_push_service", false);
        int notifyID = getIntent().getIntExtra("notify_id", 0);

        PushMessage alarm = (PushMessage) getIntent().getSerializableExtra(ALARM);

        FlurryHelper.logEvent(FlurryAnalysisEnum.APP_APPSTART_FROMALARM);

        // A non-null server in the shared ServerSession is taken as the sign that the app is
        // already running and logged in.
        if (ServerSession.getInstance().getServer() != null) {
            // 应用已经运行
            Logger.info(TAG, "AlarmActivity:" + "应用已运行");
            addNotifyMessage(getIntent());
        } else {
            // 应用未运行
            Logger.info(TAG, "AlarmActivity:" + "应用未运行，打开应用");
            PushMessageStore.getInstance().showPushMessage(alarm);
            // Asks the package manager for this app's own launch intent, so the normal startup
            // path runs and can then show the stored alarm.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // With CLEAR_TOP, an existing instance of the launch activity is reused and the
            // activities above it are removed, rather than a new copy being stacked.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
        }

        // Reached in both branches, so this activity only routes the alarm and has no visible life
        // of its own.
        finish();
    }

    @Override
    protected void initListener(){

    }

    /**
     * A missing extras bundle or a missing alarm leaves both the push message store and the
     * notification read state untouched.
     */
    private void addNotifyMessage(Intent intent) {
        PushMessage alarm = null;
        Bundle intentExtras = intent.getExtras();
        if (null != intentExtras) {
            alarm = (PushMessage) intentExtras.getSerializable(ALARM);
        }
        if (alarm != null) {
            PushMessageStore.getInstance().showPushMessage(alarm);
            // -1 marks an absent id; only an id that is actually present is passed to
            // NotifyIDManager as read.
            if (intent.getIntExtra("notify_id", -1) != -1) {
                NotifyIDManager
                        .getInstance()
                        .setMsgReaded(intent.getIntExtra("notify_id", -1));
            }
        }
    }
}
