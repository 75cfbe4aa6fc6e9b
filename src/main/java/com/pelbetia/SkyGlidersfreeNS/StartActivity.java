/*
 * Sets up the start screen. Each of its four buttons gets its own click listener that holds the
 * activity. A banner ad is created with a listener and then loaded. showInterstitial builds a
 * dialog from the offer layout and gives its yes and no buttons listeners that hold both the
 * activity and the dialog.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.analytics.tracking.android.Tracker;

/**
 * The launcher's start screen: set the wallpaper, open its settings, more apps, the app wall.
 */
public final class StartActivity extends Activity {
	/**
	 * Request code of the set-wallpaper result.
	 */
	final int requestCode = 1;
	Tracker analyticsTracker;
	AdView adView;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		analyticsTracker = new Tracker();
		findViewById(R.id.set_wallpaper).setOnClickListener(new SetWallpaperClickListener(this));
		findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.more_apps).setOnClickListener(new PubSearchClickListener(this));
		findViewById(R.id.tapfortap).setOnClickListener(new TapForTapClickListener(this));

		interstitialAd = new InterstitialAd(this);
		adView = new AdView(this);
		adView.setAdListener(new InterstitialAdListener(this));
		adView.loadAd();
	}

	/**
	 * Offers the loaded interstitial in a yes/no dialog.
	 */
	final void showInterstitial(final AdView loadedAd) {
		// The offer layout must contain the yes and no views; if one is missing, findViewById
		// returns null and setting its listener throws.
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.offer);
		dialog.setContentView(R.layout.offer);
		dialog.findViewById(R.id.yes).setOnClickListener(new InterstitialYesListener(this, dialog));
		dialog.findViewById(R.id.no).setOnClickListener(new InterstitialNoListener(this, dialog));
		dialog.show();
	}
}
