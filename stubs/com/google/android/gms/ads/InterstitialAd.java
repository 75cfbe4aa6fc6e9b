// Stand-in for the ads SDK's interstitial: showing it writes to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    public InterstitialAd(final Context context) {
    }

    /**
     * Shows the interstitial.
     */
    public void show() {
        Log.i("Ads", "interstitial shown");
    }
}
