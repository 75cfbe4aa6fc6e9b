/*
 * Click handler that opens a market search URI for the PelbeTia publisher through the activity,
 * then logs a ui_action event labelled with that same URI.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

final class PubSearchClickListener implements View.OnClickListener {
    final StartActivity activity;

    PubSearchClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // On a device without a market: handler the click does nothing and nothing is logged.
        try {
            // Started from the activity itself, so, unlike the settings and double-tap paths, no
            // new-task flag is needed.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:PelbeTia")));
            activity.analyticsTracker.send(MapBuilder.createEvent("ui_action", "Play google", "market://search?q=pub:PelbeTia").build());
        } catch (ActivityNotFoundException e) {
        }
    }
}
