package com.pelbetia.SkyGlidersfreeNS;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * Asks the system to set this package's wallpaper service, trying three intents in turn until one
 * resolves.
 */
final class SetWallpaperClickListener implements View.OnClickListener {
    final StartActivity activity;

    SetWallpaperClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new Intent();
        try {
            StringBuilder append = new StringBuilder(String.valueOf(this.activity.getPackageName())).append(".");
            // Built from the runtime package name; for a package a.b this gives
            // a.b.PelbeTiaWallpaperService.
            ComponentName componentName = new ComponentName(this.activity.getPackageName(), append.append("PelbeTiaWallpaperService").toString());
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName);
            // The result comes back to the activity under its requestCode.
            this.activity.startActivityForResult(intent, this.activity.requestCode);
        } catch (ActivityNotFoundException e) {
            try {
                // The first fallback opens the generic chooser, still for a result.
                this.activity.startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), this.activity.requestCode);
            } catch (ActivityNotFoundException e2) {
                try {
                    // The last fallback uses the service class name as the action and expects no
                    // result. If this fails too, the click does nothing.
                    Intent intent2 = new Intent();
                    StringBuilder append2 = new StringBuilder(String.valueOf(this.activity.getPackageName())).append(".");
                    intent2.setAction(append2.append("PelbeTiaWallpaperService").toString());
                    this.activity.startActivity(intent2);
                } catch (ActivityNotFoundException e3) {
                }
            }
        }
    }
}
