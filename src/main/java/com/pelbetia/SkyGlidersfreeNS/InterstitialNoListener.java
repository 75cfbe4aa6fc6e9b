/*
 * Click handler for a dialog's decline button: it dismisses that dialog first, then sends a
 * ui_action event with action interstitialAD and label false through the activity's
 * analyticsTracker.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

final class InterstitialNoListener implements View.OnClickListener {
	
    final StartActivity activity;
    
	private final Dialog dialog;

    InterstitialNoListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Only ActivityNotFoundException is caught, and the dialog is already closed whatever the
        // send does.
        try {
            activity.analyticsTracker.send(MapBuilder.createEvent("ui_action", "interstitialAD", "false").build());
        } catch (ActivityNotFoundException e) {
        }
    }
}
