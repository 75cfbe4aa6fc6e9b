/*
 * On each click the SDK is initialised again from the activity's base context, and the static
 * AppWall context is pointed at the application context before the wall is shown. Only then is the
 * analytics event sent.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.tapfortap.TapForTap;

/**
 * Start-screen button that opens the TapForTap app wall and logs a ui_action event.
 */
final class TapForTapClickListener implements View.OnClickListener {
    final StartActivity activity;

    TapForTapClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context baseContext = activity.getBaseContext();
        TapForTap.initialize(baseContext);
        TapForTap.AppWall.context = baseContext.getApplicationContext();
        TapForTap.AppWall.show();
        // Sent only after show() returns normally, with label true.
        activity.analyticsTracker.send(MapBuilder.createEvent("ui_action", "TapForTap", "true").build());
    }
}
