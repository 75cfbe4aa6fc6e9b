// Stand-in for the ads SDK's ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The ad has loaded.
     */
    public abstract void onAdLoaded();

    /**
     * The ad failed to load with the given error code.
     */
    public abstract void onAdFailedToLoad(int errorCode);
}
