// Stands in for Google Play services' GcmListenerService (play-services-gcm): the base of the app's
// receiving service. An intent of action RECEIVE is a pushed message: "from" and the data extras.
// deliver() does what the device's push channel does: it starts the service that the app's
// manifest declares for RECEIVE and hands it the message.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.List;

public abstract class GcmListenerService extends Service {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        return START_NOT_STICKY;
    }

    /** Runs the app's RECEIVE service with the message; false when the app declares none. */
    public static boolean deliver(Context context, String from, Bundle data) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(app.getPackageName());
        intent.putExtras(data);
        intent.putExtra("from", from);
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
