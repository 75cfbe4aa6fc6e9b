// Stand-in for the ads SDK's ad view: it shows nothing, and a load reports the ad loaded on the
// main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdView {
    private AdListener listener;

    public AdView(final Context context) {
    }

    public void setAdListener(final AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
