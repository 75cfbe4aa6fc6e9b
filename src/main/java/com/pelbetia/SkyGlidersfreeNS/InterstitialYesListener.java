/*
 * Click handler for a dialog's accept button: it shows the activity's interstitialAd, logs a
 * ui_action interstitialAD event with label true, then dismisses the dialog.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

final class InterstitialYesListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    InterstitialYesListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.interstitialAd.show();
            activity.analyticsTracker.send(MapBuilder.createEvent("ui_action", "interstitialAD", "true").build());
        } catch (ActivityNotFoundException e) {
        }
        // Dismissal sits outside the try, so the dialog closes even when show() or send() throws
        // ActivityNotFoundException; such a throw from show() skips the event.
        dialog.dismiss();
    }
}
