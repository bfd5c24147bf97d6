/*
 * Background worker that fetches a GCM instance ID token, subscribes it to the default topics and
 * saves it in PreferenceStore as the GCM register id. Whether these steps succeed or throw, it
 * then sends a local registrationComplete broadcast, so listeners learn that the attempt ended but
 * not how.
 */
package hik.business.os.MilanixMobile.core.push.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import hik.business.os.MilanixMobile.core.config.PreferenceStore;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String[] DEFAULT_TOPICS = { "global" };

    public RegistrationIntentService() {
        // The name labels the IntentService worker thread.
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // This is a blocking call, made here because onHandleIntent runs on the IntentService
            // worker thread rather than the main thread.
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.i("RegIntentService", "GCM Registration Token: " + token);
            handleToken(token);
            subscribeTopics(token);
            // The id is saved only after subscription succeeds; if an earlier step throws, the
            // previously stored id is left as it was.
            PreferenceStore.getInstance().setGcmRegisterId(token);
        } catch (Exception e) {
            Log.d("RegIntentService", "Failed to complete token refresh", e);
        }
        // The broadcast is sent after the try block, so it goes out on both success and failure.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void handleToken(String token) {
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : DEFAULT_TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
