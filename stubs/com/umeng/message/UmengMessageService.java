// Stands in for Umeng push's UmengMessageService (com.umeng.umsdk:push): the base of the app's
// receiving service; each start hands the intent (message JSON in the "body" extra) to onMessage.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessage(this, intent);
        return START_NOT_STICKY;
    }
}
