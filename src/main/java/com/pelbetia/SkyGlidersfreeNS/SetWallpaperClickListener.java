/*
 * Click handler that tries three ways to reach this wallpaper, each only if the previous one threw
 * ActivityNotFoundException. The order is the live-wallpaper preview for this package's service
 * component, then the system live wallpaper chooser, then an intent whose action is the service's
 * class name. The first two are started for a result with the activity's requestCode.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class SetWallpaperClickListener implements View.OnClickListener {
    final StartActivity activity;

    SetWallpaperClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Built from the runtime package name; for a package a.b this gives
            // a.b.PelbeTiaWallpaperService.
            ComponentName componentName = new ComponentName(this.activity.getPackageName(), this.activity.getPackageName() + ".PelbeTiaWallpaperService");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            this.activity.startActivityForResult(intent, this.activity.requestCode);
        } catch (ActivityNotFoundException e) {
            try {
                this.activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), this.activity.requestCode);
            } catch (ActivityNotFoundException e2) {
                try {
                    // This last attempt uses startActivity, so no result comes back; if it fails
                    // too, the click does nothing.
                    Intent intent2 = new Intent();
                    intent2.setAction(this.activity.getPackageName() + ".PelbeTiaWallpaperService");
                    this.activity.startActivity(intent2);
                } catch (ActivityNotFoundException e3) {
                }
            }
        }
    }
}
