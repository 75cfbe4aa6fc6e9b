package com.pelbetia.SkyGlidersfreeNS;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callback on the settings screen.
 */
final class SettingsAdListener extends AdListener {
    final WallpaperSettings settings;

    SettingsAdListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    /**
     * Calls showInterstitial with the settings adView. A failed load is ignored.
     */
    @Override
    public final void onAdLoaded() {
    	
        settings.showInterstitial(settings.adView);
        
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }
    
}
