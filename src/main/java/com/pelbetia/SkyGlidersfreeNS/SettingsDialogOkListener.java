/*
 * On any dialog button click, passes control to WallpaperSettings.showCityNameDialog, whatever the
 * button index.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.DialogInterface;

final class SettingsDialogOkListener implements android.content.DialogInterface.OnClickListener {
    final WallpaperSettings settings;

    SettingsDialogOkListener(WallpaperSettings wallpapersettings) {
        super();
        settings = wallpapersettings;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        settings.showCityNameDialog();
    }
}
