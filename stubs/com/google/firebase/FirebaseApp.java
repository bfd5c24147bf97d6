// Stands in for Firebase's FirebaseApp (com.google.firebase:firebase-common): the default app that
// the library's start-up provider makes in each app process from the google-services settings.
// Here the default app is there for the running application from the first call; nothing leaves
// the machine.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context context;
    /** Per-app state of the other Firebase stand-ins (instance id, messaging). */
    public Object instanceId;
    public Object messaging;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        Context app = context.getApplicationContext();
        if (defaultApp == null || defaultApp.context != app) {
            defaultApp = new FirebaseApp(app);
        }
        return new ArrayList<>(Collections.singletonList(defaultApp));
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
