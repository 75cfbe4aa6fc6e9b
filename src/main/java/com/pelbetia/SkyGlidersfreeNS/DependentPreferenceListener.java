/*
 * On click, enables dependentPref only while neither the shared realTimeLocationPref nor
 * controllingPref is checked.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class DependentPreferenceListener implements Preference.OnPreferenceClickListener {
    private final CheckBoxPreference controllingPref;
    private final CheckBoxPreference dependentPref;
    final WallpaperSettings settings;

    DependentPreferenceListener(WallpaperSettings wallpapersettings, CheckBoxPreference dependentPref, CheckBoxPreference controllingPref) {
        super();
        settings = wallpapersettings;
        this.dependentPref = dependentPref;
        this.controllingPref = controllingPref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // For example, with real-time location off and the controlling box checked this gives
        // false, so the dependent box greys out.
        dependentPref.setEnabled(!settings.realTimeLocationPref.isChecked() && !controllingPref.isChecked());
        return false;
    }
}
