// Stand-in for the TapForTap SDK: the app wall writes to the log.
package com.tapfortap;

import android.content.Context;
import android.util.Log;

public final class b {
    /**
     * Sets the SDK up; the stand-in needs nothing for it.
     */
    public static void a(final Context context) {
    }

    /**
     * The app wall.
     */
    public static final class j {
        /**
         * The application context the wall opens from.
         */
        public static Context a;

        /**
         * Opens the app wall.
         */
        public static void a() {
            Log.i("TapForTap", "app wall opened from " + a);
        }
    }
}
