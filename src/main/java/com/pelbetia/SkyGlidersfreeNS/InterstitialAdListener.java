package com.pelbetia.SkyGlidersfreeNS;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callback on the start screen.
 */
final class InterstitialAdListener extends AdListener {
    final StartActivity activity;

    InterstitialAdListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls showInterstitial with the activity's adView. A failed load is ignored.
     */
    @Override
    public final void onAdLoaded() {
        activity.showInterstitial(activity.adView);
        
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }
}
