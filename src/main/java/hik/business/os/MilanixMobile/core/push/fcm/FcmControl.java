/*
 * Keeps the Firebase Cloud Messaging token in PreferenceStore and turns on FCM
 * auto-initialisation. Nothing is done with Firebase when no FirebaseApp exists for the session
 * context. getToken reads the stored token first and asks Firebase only when that cache is empty,
 * then writes the answer back.
 */
package hik.business.os.MilanixMobile.core.push.fcm;

import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;

public class FcmControl {

    public static void enableAutoInit() {
        // Without an initialised FirebaseApp, FirebaseMessaging.getInstance would throw, so the
        // method returns before touching it.
        if (FirebaseApp.getApps(ServerSession.getInstance().getContext()).isEmpty()) return;
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.setAutoInitEnabled(true);
    }

    public static void saveToken(String token) {
        PreferenceStore.getInstance().setFcmToken(token);
    }

    public static String getToken() {
        String token = PreferenceStore.getInstance().getFcmToken();
        if (TextUtils.isEmpty(token)) {
            // When Firebase is not set up, the empty cached value is returned unchanged and
            // nothing is saved.
            if (FirebaseApp.getApps(ServerSession.getInstance().getContext()).isEmpty()) return token;
            token = FirebaseInstanceId.getInstance().getToken();
            FcmControl.saveToken(token);
        }
        return token;
    }
}
