package com.pelbetia.SkyGlidersfreeNS;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.analytics.tracking.android.Tracker;

/**
 * The wallpaper's settings screen. It edits the "skyGlidersFreeNS" preferences that
 * LiveWallpaperEngine listens to, so every change reaches the running wallpaper.
 */
public final class WallpaperSettings extends PreferenceActivity {
	/**
	 * Openings of this screen from which on the interstitial is offered.
	 */
	static final int OFFER_AFTER_LAUNCHES = 3;

	CheckBoxPreference realTimeLocationPref;
	Tracker analyticsTracker;
	AdView adView;
	InterstitialAd interstitialAd;
	boolean firstRun;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("skyGlidersFreeNS");
		addPreferencesFromResource(R.xml.settings);
		preferences = getPreferenceManager().getSharedPreferences();
		analyticsTracker = new Tracker();

		final String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
		new com.google.android.a.a.i(this, new com.google.android.a.a.s(this, new com.google.android.a.a.a_2(PelbeTiaWallpaperService.salt, getPackageName(), androidId)), "BASE64_PUBLIC_KEY_PLACEHOLDER").a(new AdCallbackListener(this, (byte) 0));

		realTimeLocationPref = (CheckBoxPreference) findPreference("RealTimeLocation");
		final CheckBoxPreference snow = (CheckBoxPreference) findPreference("Snow");
		final CheckBoxPreference rain = (CheckBoxPreference) findPreference("Rain");
		final CheckBoxPreference thunder = (CheckBoxPreference) findPreference("Thunder");
		realTimeLocationPref.setOnPreferenceClickListener(new SettingsToggleListener(this, (ListPreference) findPreference("updateTime"), (ListPreference) findPreference("timeofday"), snow, rain, thunder));
		snow.setOnPreferenceClickListener(new DependentPreferenceListener(this, thunder, snow));
		rain.setOnPreferenceClickListener(new CheckedDependencyListener(this, thunder, rain));
		findPreference("cloud_resolution").setOnPreferenceClickListener(new NoOpPreferenceListener(this));
		findPreference("social").setOnPreferenceClickListener(new SocialClickListener(this));
		findPreference("moreApps").setOnPreferenceClickListener(new MoreAppsClickListener(this));
		findPreference("rateApp").setOnPreferenceClickListener(new RateAppClickListener(this));

		preferences.edit().putInt("adslaunch_count", preferences.getInt("adslaunch_count", 0) + 1).commit();
		interstitialAd = new InterstitialAd(this);
		adView = new AdView(this);
		adView.setAdListener(new SettingsAdListener(this));
		adView.loadAd();
	}

	/**
	 * Once the screen has been opened often enough, offers the interstitial in a yes/no dialog.
	 * The count that the buttons write is saved when the dialog closes.
	 */
	final void showInterstitial(final AdView loadedAd) {
		final int count = preferences.getInt("adslaunch_count", 0);
		if (count < OFFER_AFTER_LAUNCHES) {
			return;
		}
		final SharedPreferences.Editor editor = preferences.edit();
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.offer);
		dialog.setContentView(R.layout.offer);
		dialog.findViewById(R.id.yes).setOnClickListener(new InterstitialAcceptListener(this, editor, dialog));
		dialog.findViewById(R.id.no).setOnClickListener(new InterstitialDeclineListener(this, dialog, editor, count));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface closed) {
				editor.commit();
			}
		});
		dialog.show();
	}

	/**
	 * Asks for a city name; OK saves it and checks the real-time location box.
	 */
	final void showCityNameDialog() {
		final EditText field = new EditText(this);
		new AlertDialog.Builder(this).setTitle(R.string.city_name).setView(field)
				.setPositiveButton(android.R.string.ok, new CityNameSaveListener(this, preferences, field)).show();
	}

	/**
	 * Acts on the licence check's answer: a refused copy tells the user that it is not licensed.
	 */
	static void access$300(final WallpaperSettings settings, final boolean allowed) {
		if (!allowed) {
			Toast.makeText(settings, R.string.not_licensed, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Real-time location was checked. With no location provider enabled, the box is unchecked and
	 * a dialog offers the system location settings or a city name.
	 */
	static void checkLocationProviders(final WallpaperSettings settings) {
		final LocationManager locationManager = (LocationManager) settings.getSystemService(LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return;
		}
		settings.realTimeLocationPref.setChecked(false);
		new AlertDialog.Builder(settings).setMessage(R.string.no_location)
				.setPositiveButton(R.string.location_settings, new LocationSettingsClickListener(settings))
				.setNegativeButton(R.string.city_name, new SettingsDialogOkListener(settings)).show();
	}
}
