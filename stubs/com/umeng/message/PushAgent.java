// Stands in for Umeng push's PushAgent (com.umeng.umsdk:push). Registration (after UMConfigure.init)
// gives a device token made on this machine, kept for the running application; enable/disable
// switch delivery on and off. As in the SDK, results come back later, not inside the call (here:
// posted to the main looper). deliver() does what the push channel does with a message: while
// enabled, it starts the service set by setPushIntentServiceClass with the message JSON as "body".
// Nothing leaves the machine.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private String registrationId;
    private boolean enabled = true;
    private int notificationPlaySound;
    private Class<?> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    private static void later(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public void register(final IUmengRegisterCallback callback) {
        if (!UMConfigure.isInit(context)) {
            later(() -> callback.onFailure("-1", "UMConfigure.init was not called"));
            return;
        }
        if (registrationId == null) {
            registrationId = ("um" + UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "")).substring(0, 44);
        }
        final String token = registrationId;
        later(() -> callback.onSuccess(token));
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void enable(final IUmengCallback callback) {
        if (registrationId == null) {
            later(() -> callback.onFailure("-1", "not registered"));
            return;
        }
        enabled = true;
        later(callback::onSuccess);
    }

    public void disable(final IUmengCallback callback) {
        enabled = false;
        later(callback::onSuccess);
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public <T extends UmengMessageService> void setPushIntentServiceClass(Class<T> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    /** Counts an app start in Umeng's statistics; nothing to keep here. */
    public void onAppStart() {
    }

    /**
     * Hands a pushed message (Umeng's message JSON) to the app's service. False when push is
     * disabled or not registered, or no service class is set.
     */
    public boolean deliver(String messageJson) {
        if (!enabled || registrationId == null || pushIntentServiceClass == null) {
            return false;
        }
        Intent intent = new Intent(context, pushIntentServiceClass);
        intent.putExtra("body", messageJson);
        try {
            Service service = (Service) pushIntentServiceClass.newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, context);
            service.onCreate();
            service.onStartCommand(intent, 0, 1);
            service.onDestroy();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
