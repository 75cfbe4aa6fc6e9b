package com.pelbetia.SkyGlidersfreeNS;

/**
 * Ad callback on the settings screen.
 */
final class SettingsAdListener extends com.google.android.gms.ads.a_2 {
    final WallpaperSettings settings;

    SettingsAdListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    /**
     * Calls showInterstitial with the settings adView. The int overload ignores its argument.
     */
    @Override
    public final void a() {
    	
        settings.showInterstitial(settings.adView);
        
    }

    @Override
    public final void a(int i) {
    }
    
}
