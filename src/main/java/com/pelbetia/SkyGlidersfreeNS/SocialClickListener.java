/*
 * When clicked, opens the link held in the social string resource and logs a subscribe analytics
 * event.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.analytics.tracking.android.MapBuilder;

final class SocialClickListener implements Preference.OnPreferenceClickListener {

    final WallpaperSettings settings;

    SocialClickListener(WallpaperSettings wallpapersettings) {
        super();
        settings = wallpapersettings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            // The URI is read from resources at click time. If no activity can view it, the
            // exception is caught and the event is skipped.
            settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.social))));
            settings.analyticsTracker.send(MapBuilder.createEvent("ui_action", "facebook", "subscribe").build());
        } catch (ActivityNotFoundException e) {
        }
        return false;
    }
}
