/*
 * Runs on a click of the preference it is attached to and rebalances related controls. With
 * realTimeLocationPref checked, it calls checkLocationProviders, enables the update time list, and
 * disables the manual time of day, snow, rain and thunder options. With it unchecked, the reverse
 * holds, except that thunder stays off while snow is checked.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

final class SettingsToggleListener implements Preference.OnPreferenceClickListener {
    private final CheckBoxPreference snowPref;
    private final CheckBoxPreference rainPref;
    private final CheckBoxPreference thunderPref;
    private final ListPreference updateTimePref;
    private final ListPreference timeOfDayPref;
    final WallpaperSettings settings;

    SettingsToggleListener(WallpaperSettings wallpapersettings, ListPreference updateTime, ListPreference timeOfDay, CheckBoxPreference snow, CheckBoxPreference rain, CheckBoxPreference thunder) {
        super();
        settings = wallpapersettings;
        updateTimePref = updateTime;
        timeOfDayPref = timeOfDay;
        snowPref = snow;
        rainPref = rain;
        thunderPref = thunder;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Runs before any enabling below, on each click that leaves the box checked.
        if (settings.realTimeLocationPref.isChecked()) {
            WallpaperSettings.checkLocationProviders(settings);
        }
        updateTimePref.setEnabled(settings.realTimeLocationPref.isChecked());
        timeOfDayPref.setEnabled(!settings.realTimeLocationPref.isChecked());
        // Only changes the default used when no value is stored yet; a choice already saved stays.
        timeOfDayPref.setDefaultValue("2");
        snowPref.setEnabled(!settings.realTimeLocationPref.isChecked());
        rainPref.setEnabled(!settings.realTimeLocationPref.isChecked());
        // Thunder also stays disabled while Snow is checked, the same rule
        // DependentPreferenceListener applies.
        thunderPref.setEnabled(!settings.realTimeLocationPref.isChecked() && !snowPref.isChecked());
        // Returning false lets the framework continue its own click handling.
        return false;
    }
}
