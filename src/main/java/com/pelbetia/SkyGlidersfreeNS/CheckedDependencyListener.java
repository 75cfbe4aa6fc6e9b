/*
 * On a click on any preference it is attached to, enables dependentPref exactly when checkedPref
 * is checked.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckedDependencyListener implements Preference.OnPreferenceClickListener {
    private final CheckBoxPreference dependentPref;
    private final CheckBoxPreference checkedPref;
    final WallpaperSettings settings;

    CheckedDependencyListener(WallpaperSettings wallpapersettings, CheckBoxPreference dependentPref, CheckBoxPreference checkedPref) {
        super();
        settings = wallpapersettings;
        this.dependentPref = dependentPref;
        this.checkedPref = checkedPref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        dependentPref.setEnabled(checkedPref.isChecked());
        // Returning false lets the preference framework go on with its own click handling.
        return false;
    }
}
