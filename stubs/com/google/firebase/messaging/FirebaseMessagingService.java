// Stands in for Firebase's FirebaseMessagingService (com.google.firebase:firebase-messaging): the
// base of the app's receiving service. An intent of action MESSAGING_EVENT is a pushed message,
// one of NEW_TOKEN a new token. deliver() does what the device's push channel does: it starts
// the service that the app's manifest declares for the intent's action and hands it the intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.List;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String messageId) {
    }

    public void onSendError(String messageId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    /**
     * Runs the app's service declared for the intent's action with the intent (create, start,
     * destroy). Returns false when the app declares none.
     */
    public static boolean deliver(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return false;
        }
        try {
            Service service = (Service) app.getClassLoader()
                    .loadClass(services.get(0).serviceInfo.name).newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, app);
            service.onCreate();
            service.onStartCommand(intent, 0, 1);
            service.onDestroy();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
