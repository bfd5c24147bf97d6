/*
 * When GCM reports a token refresh, starts RegistrationIntentService to fetch, subscribe and store
 * the new token off the main thread.
 */
package hik.business.os.MilanixMobile.core.push.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class HikInstanceIDListenerService extends InstanceIDListenerService{

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
