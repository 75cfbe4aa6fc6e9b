/*
 * Opens the system location source settings screen from the WallpaperSettings activity whenever
 * any dialog button wired to it is clicked, whatever its index.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsClickListener implements android.content.DialogInterface.OnClickListener {
    final WallpaperSettings settings;

    LocationSettingsClickListener(WallpaperSettings wallpapersettings) {
        super();
        settings = wallpapersettings;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        settings.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
