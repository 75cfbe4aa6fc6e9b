package com.pelbetia.SkyGlidersfreeNS;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * Unlike DependentPreferenceListener, this enables dependentPref while checkedPref is checked and
 * ignores real-time location.
 */
final class CheckedDependencyListener implements Preference.OnPreferenceClickListener {
    private final CheckBoxPreference dependentPref;
    private final CheckBoxPreference checkedPref;
    final WallpaperSettings settings;

    CheckedDependencyListener(WallpaperSettings wallpapersettings, CheckBoxPreference checkboxpreference, CheckBoxPreference checkboxpreference1) {
        super();
        settings = wallpapersettings;
        dependentPref = checkboxpreference;
        checkedPref = checkboxpreference1;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        dependentPref.setEnabled(checkedPref.isChecked());
        return false;
    }
}
