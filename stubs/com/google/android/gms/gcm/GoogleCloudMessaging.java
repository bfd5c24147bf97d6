// Stands in for Google Play services' GoogleCloudMessaging (play-services-gcm, not served by the
// registries reached here): only the token scope the app asks for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
