// Stands in for Firebase's FirebaseMessaging (com.google.firebase:firebase-messaging). Turning
// auto-init on makes the library get the instance token (see FirebaseInstanceId), which then
// reaches the app's messaging service through onNewToken.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessaging {

    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app.messaging == null) {
            app.messaging = new FirebaseMessaging();
        }
        return (FirebaseMessaging) app.messaging;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
        if (enabled) {
            FirebaseInstanceId.getInstance().getToken();
        }
    }
}
