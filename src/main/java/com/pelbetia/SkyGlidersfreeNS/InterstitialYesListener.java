package com.pelbetia.SkyGlidersfreeNS;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;

/**
 * Yes button of the interstitial dialog. It calls interstitialAd and logs the choice.
 */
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
            activity.interstitialAd.a();
            activity.analyticsTracker.a(com.google.b.a.a.au.a("ui_action", "interstitialAD", "true").a());
        } catch (ActivityNotFoundException e) {
        }
        // The dialog closes even when ActivityNotFoundException was thrown above.
        dialog.dismiss();
    }
}
