/*
 * On a dialog button click, saves the city typed into the EditText to SharedPreferences and
 * switches on the realTimeLocationPref checkbox in WallpaperSettings.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

final class CityNameSaveListener
    implements DialogInterface.OnClickListener {

    final WallpaperSettings settings;
    private final SharedPreferences preferences;
    private final EditText cityField;

    CityNameSaveListener(WallpaperSettings wallpapersettings, SharedPreferences sharedpreferences, EditText edittext) {
        super();
        settings = wallpapersettings;
        preferences = sharedpreferences;
        cityField = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        // The typed name is stored with IsCityName set and CityID reset to 0 in the same edit.
        editor.putString("CityName", cityField.getText().toString());
        editor.putBoolean("IsCityName", true);
        editor.putLong("CityID", 0L);
        // commit() writes the three values synchronously, so they are stored before the checkbox
        // is switched on.
        editor.commit();
        settings.realTimeLocationPref.setChecked(true);
    }
}
