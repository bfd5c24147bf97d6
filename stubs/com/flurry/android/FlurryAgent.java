// Stand-in for the Flurry analytics agent (com.flurry.android.FlurryAgent), with only the members that
// core/util/FlurryHelper and PlaybackLogger call. The versions served by Maven Central have no
// init(Context, String). It sends nothing: each event is recorded locally, in the log under the tag
// "FlurryAgent"; a timed event's record gives its length when it ends.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static final Map<String, Long> sTimedEvents = new HashMap<>();
    private static boolean sInitialized;

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String apiKey) {
        if (context == null || apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("context and apiKey are required");
        }
        sInitialized = true;
        Log.i(TAG, "init");
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, false);
    }

    public static synchronized void logEvent(String eventId, boolean timed) {
        if (eventId == null) {
            throw new IllegalArgumentException("eventId is required");
        }
        if (timed) {
            sTimedEvents.put(eventId, SystemClock.elapsedRealtime());
        }
        Log.i(TAG, (sInitialized ? "" : "(not initialized) ") + (timed ? "timed event started: " : "event: ") + eventId);
    }

    public static synchronized void endTimedEvent(String eventId) {
        Long start = sTimedEvents.remove(eventId);
        if (start != null) {
            Log.i(TAG, "timed event ended: " + eventId + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
