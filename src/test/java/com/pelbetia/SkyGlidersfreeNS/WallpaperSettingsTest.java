/*
 * Drives the settings screen under Robolectric. Each test builds the preference activity, finds
 * preferences by key and fires their click listeners by hand. It then checks the intents recorded,
 * the dialogs shown, the shared preferences written, and the log entries under the Analytics and
 * Ads tags. Both location providers are enabled before every test, and only the dialog test turns
 * them off. The licence checker class i refuses every check, which the toast test relies on. The
 * last test binds a real engine first, to see a preference change reach its renderer.
 */
package com.pelbetia.SkyGlidersfreeNS;

import static com.pelbetia.SkyGlidersfreeNS.TestSupport.field;
import static com.pelbetia.SkyGlidersfreeNS.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		// This is the file name the app reads its settings from, opened with mode 0.
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("skyGlidersFreeNS", 0);
		setLocationProviders(true);
	}

	private static void setLocationProviders(final boolean enabled) {
		final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
	}

	private static WallpaperSettings open() {
		final WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		// Ten milliseconds of main-looper time let the work posted during start-up run before any
		// test looks at the screen.
		idle(10);
		return settings;
	}

	private static void click(final WallpaperSettings settings, final String key) {
		final Preference preference = settings.findPreference(key);
		// The listener is called directly rather than through a view. A preference with no click
		// listener would throw a NullPointerException here.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	private static void clickCheckBox(final WallpaperSettings settings, final String key, final boolean checked) {
		((CheckBoxPreference) settings.findPreference(key)).setChecked(checked);
		click(settings, key);
	}

	@Test
	public void linksOpenTheirPagesAndLogAnEvent() {
		final WallpaperSettings settings = open();
		click(settings, "social");
		assertEquals(settings.getString(R.string.social), shadowOf(settings).getNextStartedActivity().getDataString());
		click(settings, "moreApps");
		assertEquals("market://search?q=pub:ExampleStudio", shadowOf(settings).getNextStartedActivity().getDataString());
		click(settings, "rateApp");
		assertEquals("market://details?id=com.example.wallpaper", shadowOf(settings).getNextStartedActivity().getDataString());
		assertEquals(3, ShadowLog.getLogsForTag("Analytics").size());
		// The three clicks give three analytics entries, in click order, so the third belongs to
		// the rate link.
		assertTrue(ShadowLog.getLogsForTag("Analytics").get(2).msg.contains("rateApp"));
	}

	@Test
	public void withoutAStoreOrBrowserTheLinksDoNothing() {
		final WallpaperSettings settings = open();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(settings, "social");
		click(settings, "moreApps");
		click(settings, "rateApp");
		// No link can start here, and none logs an event, so each link logs only after its intent
		// has started.
		assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
	}

	@Test
	public void realTimeLocationAndWeatherEnableOrDisableTheirPreferences() {
		final WallpaperSettings settings = open();
		final Preference updateTime = settings.findPreference("updateTime");
		final Preference timeOfDay = settings.findPreference("timeofday");
		final Preference snow = settings.findPreference("Snow");
		final Preference rain = settings.findPreference("Rain");
		final Preference thunder = settings.findPreference("Thunder");

		clickCheckBox(settings, "RealTimeLocation", true);
		assertTrue(updateTime.isEnabled());
		// With real-time location on, only the update interval is enabled; the manual time of day
		// and the weather choices are off.
		assertFalse(timeOfDay.isEnabled() || snow.isEnabled() || rain.isEnabled() || thunder.isEnabled());
		clickCheckBox(settings, "RealTimeLocation", false);
		assertFalse(updateTime.isEnabled());
		assertTrue(timeOfDay.isEnabled() && snow.isEnabled() && rain.isEnabled() && thunder.isEnabled());

		clickCheckBox(settings, "Snow", true);
		assertFalse(thunder.isEnabled());
		clickCheckBox(settings, "Snow", false);
		// Snow on disables thunder and Rain off disables it too, so thunder is enabled only while
		// rain is on and snow is off.
		assertTrue(thunder.isEnabled());

		clickCheckBox(settings, "Rain", false);
		assertFalse(thunder.isEnabled());
		clickCheckBox(settings, "Rain", true);
		assertTrue(thunder.isEnabled());
	}

	@Test
	public void withoutALocationProviderADialogOffersLocationSettingsOrACityName() {
		// The providers are turned off before the screen opens, so the check made on clicking
		// finds none.
		setLocationProviders(false);
		final WallpaperSettings settings = open();

		clickCheckBox(settings, "RealTimeLocation", true);
		// The box is put back to unchecked while the dialog asks how to get a location.
		assertFalse(settings.realTimeLocationPref.isChecked());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		// Idling runs the positive button's work, which opens the system location settings.
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());

		clickCheckBox(settings, "RealTimeLocation", true);
		// The negative button leads to a second dialog whose view is a text field for a city name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		final AlertDialog cityDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(cityDialog).getView()).setText("Paris");
		cityDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals("Paris", preferences.getString("CityName", null));
		assertTrue(preferences.getBoolean("IsCityName", false));
		// Saving a typed city stores its name, sets IsCityName and stores a CityID of 0, and only
		// then checks the box.
		assertEquals(0L, preferences.getLong("CityID", -1L));
		assertTrue(settings.realTimeLocationPref.isChecked());
	}

	@Test
	public void theInterstitialIsOfferedFromTheThirdOpeningYesRestartsTheCountNoKeepsIt() {
		open();
		// The licence message is a toast, not a dialog, so the first opening must leave no dialog
		// at all.
		assertNull("no offer at the first opening", ShadowDialog.getLatestDialog());

		// With a stored count of 2, this opening is the third and gets the offer.
		preferences.edit().putInt("adslaunch_count", 2).commit();
		open();
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.yes).performClick();
		idle(10);
		assertFalse(offer.isShowing());
		// Accepting resets the count to 0 and shows one ad.
		assertEquals(0, preferences.getInt("adslaunch_count", -1));
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

		preferences.edit().putInt("adslaunch_count", 5).commit();
		open();
		offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.no).performClick();
		idle(10);
		// Refusing keeps the count, so this opening's increment takes it from 5 to 6 and no
		// further ad is shown.
		assertEquals(6, preferences.getInt("adslaunch_count", -1));
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void aRefusedLicenceTellsTheUser() {
		open();
		// The refusal from the licence checker reaches the user as exactly this toast text.
		assertEquals("This copy is not licensed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChangeHereReachesTheRunningWallpaper() throws Exception {
		// The engine is created first, so it exists when the preferences change.
		final LiveWallpaperEngine engine = TestSupport.createEngine();
		final WallpaperSettings settings = open();
		((ListPreference) settings.findPreference("cloudness")).setValue("max");
		((ListPreference) settings.findPreference("airplane_speed")).setValue("fast");
		((CheckBoxPreference) settings.findPreference("isEnableAirplane")).setChecked(false);
		// The near cloud layer is private, so it is read by reflection through TestSupport.field.
		final CloudRenderer near = (CloudRenderer) field(engine.renderer, "cloudLayerNear");
		// No looper time passed after the three writes, so they must reach the renderer
		// synchronously. With cloudiness at max the near layer has 22 particles and a fade step of
		// exactly 0.135.
		assertEquals(22, near.particleCount);
		assertEquals(0.135f, near.fadeStep, 0f);
		assertFalse(engine.renderer.airplaneEnabled);
		// This class has no @After hook, so the engine is stopped here.
		TestSupport.stopEngine(engine);
	}
}
