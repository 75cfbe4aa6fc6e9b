package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.view.View;

/**
 * Start-screen button that logs a TapForTap ui_action event after the calls above.
 */
final class TapForTapClickListener implements View.OnClickListener {
    final StartActivity activity;

    TapForTapClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context baseContext = activity.getBaseContext();
        com.tapfortap.b.a(baseContext);
        // The application context is stored, not the activity.
        com.tapfortap.b.j.a = baseContext.getApplicationContext();
        com.tapfortap.b.j.a();
        activity.analyticsTracker.a(com.google.b.a.a.au.a("ui_action", "TapForTap", "true").a());
    }
}
