// Stands in for Google Play services' InstanceIDListenerService (play-services-gcm): the base of
// the app's service told when its token must be made again. Tokens made here never expire, so
// nothing calls onTokenRefresh.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
