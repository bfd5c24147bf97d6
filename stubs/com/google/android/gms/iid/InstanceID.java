// Stands in for Google Play services' InstanceID (play-services-iid/gcm, not served by the
// registries reached here): a token per sender and scope, made on this machine and kept for the
// running application; no server is asked.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceID {

    private static InstanceID instance;

    private final Context context;
    private final Map<String, String> tokens = new HashMap<>();

    private InstanceID(Context context) {
        this.context = context;
    }

    public static synchronized InstanceID getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new InstanceID(app);
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras)
            throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = authorizedEntity + "/" + scope;
        if (!tokens.containsKey(key)) {
            tokens.put(key, "gcm-" + UUID.randomUUID().toString().replace("-", ""));
        }
        return tokens.get(key);
    }
}
