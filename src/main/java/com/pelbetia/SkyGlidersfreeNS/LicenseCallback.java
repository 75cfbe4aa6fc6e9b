/*
 * Implementation of interface m that the engine builds in onCreate and passes to licenseChecker.a;
 * it holds that engine, and all of its behaviour is in a(int).
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Intent;
import android.net.Uri;

final class LicenseCallback implements com.google.android.a.a.m {
    final LiveWallpaperEngine engine;

    private LicenseCallback(LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    /**
     * The byte argument is ignored; the engine calls this overload with (byte) 0.
     */
    LicenseCallback(LiveWallpaperEngine engine, byte b) {
    	this(engine);
    }

    @Override
    public final void a() {
    	
    }

    @Override
    public final void a(int i) {
        // Builds a store intent for every response except 291; the intent is not started
        if (i != 291) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=com.pelbetia.SkyGliders"));
            intent.setFlags(268435456);
        }
    }
    
}
