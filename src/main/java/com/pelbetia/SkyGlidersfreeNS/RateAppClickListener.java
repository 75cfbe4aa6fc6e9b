/*
 * When the preference is clicked, opens the app's store details page and sends a rateApp analytics
 * event.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.analytics.tracking.android.MapBuilder;

final class RateAppClickListener
    implements Preference.OnPreferenceClickListener {

    final WallpaperSettings settings;

    RateAppClickListener(WallpaperSettings wallpapersettings) {
        super();
        settings = wallpapersettings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // If no activity handles the market URI, ActivityNotFoundException is caught, nothing
        // opens and no event is sent.
        try {
            settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wallpaper")));
            settings.analyticsTracker.send(MapBuilder.createEvent("ui_action", "rateApp", "rate").build());
        } catch (ActivityNotFoundException e) {
        }
        return false;
    }
}
