/*
 * Does nothing on click and returns false, so the preference framework carries on with its default
 * handling.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.preference.Preference;

final class NoOpPreferenceListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    NoOpPreferenceListener(WallpaperSettings wallpapersettings) {
        super();
        settings = wallpapersettings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
