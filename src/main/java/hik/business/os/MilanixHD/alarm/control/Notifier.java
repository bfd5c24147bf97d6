/*
 * Turns incoming push messages, made of message, ext and args, into alerts for the user. notifyGCM
 * drops a message when message or ext is empty or when message push is switched off. If the app is
 * in the background or the session has no server, it posts a status bar notification. Otherwise it
 * hands the message to the push message store and the module manager. Notifications use a custom
 * layout, a random pending intent request code, and sound and vibration chosen from the ringer
 * mode.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.AlarmActivity;
import hik.business.os.MilanixHD.alarm.manager.NotifyIDManager;
import hik.business.os.MilanixHD.alarm.push.PushAlarmManager;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.control.PushMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates notifications and updates the system status bar.
 */
public class Notifier {

    private final static String TAG = "Notifier";

    private static final String CHANNEL_ID = "os_hchd_alarm";
    private static final String CHANNEL_NAME = "报警推送";

    private Context mContext = null;
    private NotificationManager mNotificationManager = null;
    private PushAlarmManager mAlarmManager = null;
    private static String ALARM = "Alarm";
    /**
     * Supplies the request codes for the PendingIntent in showNotice, so that notices do not share
     * one pending intent whose extras get overwritten.
     */
    private static final java.security.SecureRandom random = new SecureRandom();


    /**
     * Create a new Notifier object.
     */
    public Notifier(Context context) {
        super();

        mContext = context;

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mAlarmManager = PushMessageStore.getInstance();
    }

    /**
     * Fills each %@ placeholder left to right with the comma-separated args after stripping double
     * quotes; for example, title "Camera %@ on %@" with args "A","B" yields "Camera A on B".
     * Placeholders left over when args run out stay as %@, extra args are ignored, and an empty
     * title or args gives null.
     */
    private String addArgsToTitle(String title, String args) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(args)) {
            return null;
        }

        String[] argsArray = args.split(",");
        List<String> argsList = new ArrayList<String>();

        for (String arg : argsArray) {
            arg = arg.replaceAll("\"", "");
            argsList.add(arg);
        }

        int index = 0;
        while (title.indexOf("%@") != -1 && argsList.size() > index) {
            title = title.replaceFirst("%@", argsList.get(index));
            index++;
        }

        return title;
    }

    /**
     * Strips every square bracket and parenthesis, so ["A","B"] becomes "A","B" ready for
     * addArgsToTitle; empty or null input is returned as it is.
     */
    private String parseArgs(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        str = str.replaceAll("\\[", "");
        str = str.replaceAll("\\]", "");
        str = str.replaceAll("\\(", "");
        str = str.replaceAll("\\)", "");

        return str;
    }

    /**
     * 解析message、ext数据：
     * 将message作为key去资源文件中查找对应的值
     * 将ext作为value去补全资源文件中查到的数据
     */
    private String parseTitle(String message, String ext) {
        try {
            //前后空格去除
            if (TextUtils.isEmpty(message)) {
                return null;
            }

            message = message.trim();
            // The resource name is the trimmed message with an os_hcm_ prefix; for example,
            // message " X " looks up the string resource os_hcm_X in the app package.
            String messageTemp = "os_hcm_" + message;
            String packageName = mContext.getApplicationContext().getPackageName();
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException; the catch turns that into returning the trimmed raw
            // message.
            int messageID = mContext.getResources().getIdentifier(messageTemp, "string", packageName);
            String messageString = mContext.getResources().getString(messageID);
            if (TextUtils.isEmpty(messageString)) {  // 如果服务下发的资源ID没有对应的文案，则使用服务下发的内容
                messageString = message;
            }

            // Without ext, the looked-up text is returned unchanged, placeholders included.
            if (TextUtils.isEmpty(ext)) {
                return messageString;
            }

            //格式化参数
            ext = parseArgs(ext);

            // If ext held only brackets, parseArgs leaves it empty, and addArgsToTitle then
            // returns null.
            messageString = addArgsToTitle(messageString, ext);

            return messageString;
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
            return message;
        }
    }

    /**
     * Applies sound and vibration defaults according to the ringer mode.
     */
    private boolean setNotification(Notification notification) {
        // A false result makes showNotice abandon the notice without posting it.
        if (notification == null) {
            Logger.log(TAG, "setNotificationAlarm notification == null");
            return false;
        }

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        // Normal mode adds the default sound, plus vibration unless the ringer vibrate setting is
        // off (0). Vibrate mode adds only vibration. Silent and any other mode add nothing.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                notification.defaults |= Notification.DEFAULT_SOUND;  //默认声音

                int isVibrate = 0;

                isVibrate = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER); //震动
                if (isVibrate == 0) {  //用户可能关闭了震动
                    break;
                }
                notification.defaults |= Notification.DEFAULT_VIBRATE;  //默认震动
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                notification.defaults |= Notification.DEFAULT_VIBRATE;  //默认震动
                break;
            default:
                break;
        }

        return true;
    }


    /**
     * 显示App推送信息
     */
    private void showNotice(PushMessage pushMessage) {
        // The same id is used for the posted notification and is sent in the intent as notify_id.
        int id = NotifyIDManager.getInstance().getID();
        Intent intent = new Intent(mContext, AlarmActivity.class);

        intent.putExtra("is_from_push_service", true);
        intent.putExtra("notify_id", id);
        Bundle bundle = new Bundle();
        // The whole PushMessage travels serialized in the intent under the key Alarm.
        bundle.putSerializable(ALARM, pushMessage);
        intent.putExtras(bundle);

        Notification.Builder builder = new Notification.Builder(mContext);

        RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.os_hchd_notice_layout);
        remoteView.setImageViewResource(R.id.noticeIcon, R.mipmap.os_hchd_logo_notification);

        remoteView.setTextViewText(R.id.noticeTitle, CollectionUtil.getAppName(mContext));

        remoteView.setTextViewText(R.id.noticeContent, pushMessage.getTitle());

        // Shows the current local time as hours and minutes, for example 14:05, not the time the
        // alarm occurred.
        SimpleDateFormat secondsFormat = new SimpleDateFormat("HH:mm");
        Calendar localFormat = Calendar.getInstance();
        localFormat.setTimeInMillis(System.currentTimeMillis());
        String dayNow = secondsFormat.format(localFormat.getTime());

        remoteView.setTextViewText(R.id.noticeTime, dayNow);

        //系统为response ID分配相同的值时，会覆盖原先的通知
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, random.nextInt(), intent, 0);
        builder.setContent(remoteView)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(pushMessage.getTitle())
                .setSmallIcon(R.mipmap.os_hchd_alarm_message_icon);
        // The channel ID is set only on Android O and later, where notifications require a
        // channel; the channel itself is created just before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        // Now the Intent is ready to use in our Notification.
        Notification notification = builder.build();
        // Dismiss the notice once it is tapped
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The flags assignment above replaces any flags set by the builder with auto-cancel alone.
        // Lights are added to the defaults here, and setNotification adds sound and vibration
        // after this.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        if (!setNotification(notification)) {
            Logger.log(TAG, "notify() setNotificationAlarm fail");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an ID that already exists only updates it, so repeating this
            // call on each notice does not create duplicates.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        mNotificationManager.notify(id, notification);
    }


    /**
     * 解析message信息
     */
    private boolean split(String message, String str, ArrayList<String> list) {

        // Cuts message at each occurrence of str and appends the pieces to the caller's list. The
        // cut advances one character past the match, so str must be a single character. For
        // example, "a|b||c" with "|" appends a, b, "" and c.
        while (true) {
            int index = message.indexOf(str);
            if (index != -1) { // message中包含str
                String tmp = message.substring(0, index);

                if (TextUtils.isEmpty(tmp)) {
                    tmp = "";
                }

                list.add(tmp);
                message = message.substring(index + 1);
            } else { // message中不包含str
                message = TextUtils.isEmpty(message) ? "" : message;
                list.add(message);
                break;
            }
        }

        // Success requires exactly four entries in the list, counting any it held before the call.
        // When both the third and fourth entries are non-empty, the fourth is cleared, so
        // "a|b|c|d" ends as [a, b, c, ""].
        if (list.size() != 4) {
            return false;
        }

        if (!TextUtils.isEmpty(list.get(2)) && !TextUtils.isEmpty(list.get(3))) {
            list.set(3, "");
        }

        return true;
    }


    /**
     * 推送
     */
    public void notifyGCM(String message, String ext, String args) {
        Logger.log(TAG, "推送  notifyGCM");

        // message and ext are both required; args is not checked and may be empty or null.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(ext)) {
            Logger.log(TAG, "推送  TextUtils.isEmpty(message) || TextUtils.isEmpty(ext)");
            return;
        }

        if (!FeatureSwitches.getInstance().isMessagePush()) {
            Logger.log(TAG, "报警推送开关未打开！");
            return;
        }

        PushMessage pushMessage = new PushMessage(message, ext, args);

        // The same three raw values are also kept in a map for the module manager.
        Map<String, String> map = new HashMap<>();
        map.put("message", message);
        map.put("ext", ext);
        map.put("args", args);

        //前后台推送
        if (HiFrameworkApplication.getInstance().isAppRunningBackground() || ServerSession.getInstance().getServer() == null) {
            // Reached when the app is in the background or no server is set in the session, so the
            // user is alerted through the status bar.
            Logger.log(TAG, "推送  showNotice(pushMessage);");
            showNotice(pushMessage);
        } else {
            // In the foreground no status bar notice is posted, and if the constructor obtained no
            // store, the message is dropped here.
            Logger.log(TAG, "APP is TOP");
            if (mAlarmManager != null) {
                Logger.log(TAG, "Notifier setPushMessage.");
                mAlarmManager.showPushMessage(pushMessage);
                // The raw message map reaches the module manager only after the store has been
                // given the message.
                HiModuleManager.getInstance().receiveRemoteNotification(false, map);
            }
        }
    }
}
