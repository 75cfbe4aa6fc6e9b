// Stand-in for the analytics SDK's tracker: it writes each event to the log instead of sending it.
package com.google.b.a.a;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    public void a(final Map<String, String> event) {
        Log.i("Analytics", "event " + event);
    }
}
