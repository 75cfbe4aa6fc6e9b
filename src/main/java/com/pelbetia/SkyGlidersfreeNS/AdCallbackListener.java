/*
 * Receives two callbacks from the com.google.android.a.a.m interface and records each outcome in
 * the shared WallpaperSettings, through its firstRun field and access$300; a(int) treats code 291
 * differently from every other code.
 */
package com.pelbetia.SkyGlidersfreeNS;

final class AdCallbackListener implements com.google.android.a.a.m {
    final WallpaperSettings settings;

    private AdCallbackListener(WallpaperSettings wallpapersettings) {
        super();
        settings = wallpapersettings;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    AdCallbackListener(WallpaperSettings wallpapersettings, byte byte0) {
        this(wallpapersettings);
    }

    @Override
    public final void a() {
        settings.firstRun = true;
        WallpaperSettings.access$300(settings, settings.firstRun);
    }

    @Override
    public final void a(int i) {
        // Code 291 only sets firstRun to true. Any other code passes false to access$300 and then
        // clears firstRun.
        if (i == 291) {
            settings.firstRun = true;
        }
        else {
            WallpaperSettings.access$300(settings, false);
            settings.firstRun = false;
        }
    }
}
