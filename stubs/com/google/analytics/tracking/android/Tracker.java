// Stand-in for the analytics SDK's tracker: it writes each event to the log instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    public void send(final Map<String, String> event) {
        Log.i("Analytics", "event " + event);
    }
}
