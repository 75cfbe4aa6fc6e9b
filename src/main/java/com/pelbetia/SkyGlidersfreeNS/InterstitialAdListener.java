package com.pelbetia.SkyGlidersfreeNS;

/**
 * Ad callback on the start screen.
 */
final class InterstitialAdListener extends com.google.android.gms.ads.a_2 {
    final StartActivity activity;

    InterstitialAdListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls showInterstitial with the activity's adView. The int overload ignores its argument.
     */
    @Override
    public final void a() {
        activity.showInterstitial(activity.adView);
        
    }

    @Override
    public final void a(int i) {
    }
}
