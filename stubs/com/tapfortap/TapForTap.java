// Stand-in for the TapForTap SDK: the app wall writes to the log.
package com.tapfortap;

import android.content.Context;
import android.util.Log;

public final class TapForTap {
    /**
     * Sets the SDK up; the stand-in needs nothing for it.
     */
    public static void initialize(final Context context) {
    }

    /**
     * The app wall.
     */
    public static final class AppWall {
        /**
         * The application context the wall opens from.
         */
        public static Context context;

        /**
         * Opens the app wall.
         */
        public static void show() {
            Log.i("TapForTap", "app wall opened from " + context);
        }
    }
}
