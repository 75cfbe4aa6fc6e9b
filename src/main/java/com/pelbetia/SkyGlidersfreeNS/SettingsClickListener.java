/*
 * Click handler that opens the WallpaperSettings activity, falling back to the system live
 * wallpaper chooser when that activity can't be found.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final StartActivity activity;

    SettingsClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent().setClass(activity.getBaseContext(), WallpaperSettings.class);
            // A new task, matching the double-tap path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback is started from the activity with no extra flags; if it also fails, the
            // exception is dropped and nothing opens.
            try {
                activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }
}
