// Stands in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid): the app's
// instance token. As in the library, getToken() answers null until the token exists and starts
// making it; the token, made on this machine (no server is asked), then reaches the app's
// messaging service through onNewToken, on the main thread.
package com.google.firebase.iid;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

public class FirebaseInstanceId {

    private final FirebaseApp app;
    private String token;
    private boolean making;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app.instanceId == null) {
            app.instanceId = new FirebaseInstanceId(app);
        }
        return (FirebaseInstanceId) app.instanceId;
    }

    /** The token of this app instance, or null while it is being made. */
    public synchronized String getToken() {
        if (token == null && !making) {
            making = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String made = "fcm-" + UUID.randomUUID().toString().replace("-", "");
                    synchronized (FirebaseInstanceId.this) {
                        token = made;
                    }
                    Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN);
                    intent.putExtra("token", made);
                    FirebaseMessagingService.deliver(app.getApplicationContext(), intent);
                }
            });
        }
        return token;
    }
}
