/*
 * When the preference is clicked, opens a market search for the publisher's apps and logs a
 * button_press analytics event.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.analytics.tracking.android.MapBuilder;

final class MoreAppsClickListener
    implements Preference.OnPreferenceClickListener {

    final WallpaperSettings settings;

    MoreAppsClickListener(WallpaperSettings wallpapersettings) {
        super();
        settings = wallpapersettings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // If no app handles the market URI, the exception is swallowed and no event is sent,
        // because sending comes after the launch.
        try {
            settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));
            settings.analyticsTracker.send(MapBuilder.createEvent("ui_action", "button_press", "more ExampleStudio apps").build());
        } catch (ActivityNotFoundException e) {
        }
        // Returning false leaves the framework's default click handling in place.
        return false;
    }
}
