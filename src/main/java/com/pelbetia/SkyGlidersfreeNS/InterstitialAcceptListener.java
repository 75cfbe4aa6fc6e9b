/*
 * Handles the accept button of an ad prompt: shows the interstitial ad held by the settings, puts
 * 0 for adslaunch_count into the given editor, sends an analytics event and closes the dialog.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

import com.google.analytics.tracking.android.MapBuilder;

final class InterstitialAcceptListener implements View.OnClickListener {
    private final SharedPreferences.Editor editor;
    final WallpaperSettings settings;
    private final Dialog dialog;

    InterstitialAcceptListener(WallpaperSettings wallpapersettings, SharedPreferences.Editor editor, Dialog dialog) {
        super();
        settings = wallpapersettings;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // If show() throws BadTokenException, the count and the event are skipped, but the dialog
        // is still dismissed.
        try {
            settings.interstitialAd.show();
            // Nothing is stored until commit or apply is called on this editor.
            editor.putInt("adslaunch_count", 0);
            settings.analyticsTracker.send(MapBuilder.createEvent("ui_action", "interstitialAD", "true").build());
        }
        catch (WindowManager.BadTokenException ignored) {
        }
        dialog.dismiss();
    }
}
