package com.pelbetia.SkyGlidersfreeNS;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

// =============================================================================
// Settings preference click listeners
// =============================================================================

final class SettingsToggleListener implements Preference.OnPreferenceClickListener {
    private final CheckBoxPreference firstCheckBox;
    private final CheckBoxPreference secondCheckBox;
    private final CheckBoxPreference thirdCheckBox;
    private final ListPreference cityPref;
    private final ListPreference defaultPref;
    final WallpaperSettings settings;

    SettingsToggleListener(WallpaperSettings wallpapersettings, ListPreference listpreference, ListPreference listpreference1, CheckBoxPreference checkboxpreference, CheckBoxPreference checkboxpreference1, CheckBoxPreference checkboxpreference2) {
        super();
        settings = wallpapersettings;
        cityPref = listpreference;
        defaultPref = listpreference1;
        firstCheckBox = checkboxpreference;
        secondCheckBox = checkboxpreference1;
        thirdCheckBox = checkboxpreference2;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every enabled state below is read from realTimeLocationPref after this call, so any
        // change the call makes to that box is reflected here.
        if (settings.realTimeLocationPref.isChecked()) {
            WallpaperSettings.access$600(settings);
        }
        cityPref.setEnabled(settings.realTimeLocationPref.isChecked());
        defaultPref.setEnabled(!settings.realTimeLocationPref.isChecked());
        defaultPref.setDefaultValue("2");
        firstCheckBox.setEnabled(!settings.realTimeLocationPref.isChecked());
        secondCheckBox.setEnabled(!settings.realTimeLocationPref.isChecked());
        // The third box also stays disabled while the first is checked, the same rule
        // DependentPreferenceListener applies.
        thirdCheckBox.setEnabled(!settings.realTimeLocationPref.isChecked() && !firstCheckBox.isChecked());
        // States are recomputed from the current checkbox values on each click; false leaves the
        // click unconsumed.
        return false;
    }
}
