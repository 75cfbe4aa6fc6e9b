/*
 * Handles the decline button of the ad prompt: dismisses the dialog, puts the launch count it was
 * built with under adslaunch_count, and sends a "false" analytics event.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

import com.google.analytics.tracking.android.MapBuilder;

final class InterstitialDeclineListener
    implements android.view.View.OnClickListener {

    final WallpaperSettings settings;
    private final Dialog dialog;
    private final SharedPreferences.Editor editor;
    private final int launchCount;

    InterstitialDeclineListener(WallpaperSettings wallpapersettings, Dialog dialog, SharedPreferences.Editor editor, int launchCount) {
        super();
        settings = wallpapersettings;
        this.dialog = dialog;
        this.editor = editor;
        this.launchCount = launchCount;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first closes the dialog even if sending the event throws.
        dialog.dismiss();
        // Only staged in the editor; nothing persists until it is committed or applied.
        editor.putInt("adslaunch_count", launchCount);
        try {
            settings.analyticsTracker.send(MapBuilder.createEvent("ui_action", "interstitialAD", "false").build());
        } catch (WindowManager.BadTokenException badtokenexception) {
            // The early return has no effect, since nothing follows the try.
            return;
        }
    }
}
