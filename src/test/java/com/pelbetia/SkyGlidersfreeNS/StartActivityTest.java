/*
 * Drives the start screen under Robolectric by building the activity up to resumed, clicking its
 * buttons, and reading back the intents the shadow activity recorded. Side effects that start no
 * activity are seen only through log entries. Tracker.send writes each analytics event under the
 * Analytics tag, and shown ads are counted under the Ads tag. Turning on checkActivities makes the
 * shadow application refuse intents that nothing resolves, which is how the tests reach the
 * fallback and do-nothing branches.
 */
package com.pelbetia.SkyGlidersfreeNS;

import static com.pelbetia.SkyGlidersfreeNS.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private static StartActivity open() {
		// setup() carries the activity through create, start, resume and visible, so its views and
		// click listeners exist before any test clicks.
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	@Test
	public void setWallpaperAsksForThisServiceAndFallsBackToTheChooser() {
		final StartActivity activity = open();
		activity.findViewById(R.id.set_wallpaper).performClick();
		// Each call takes the oldest intent started for a result that has not yet been taken, so
		// the later call after the second click sees only that click's intent.
		final ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", asked.intent.getAction());
		assertEquals(new ComponentName(activity, PelbeTiaWallpaperService.class),
				asked.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
		// The activity keeps its request code in a field, and the started intent must carry that
		// same code.
		assertEquals(activity.requestCode, asked.requestCode);

		// From here an unresolvable intent fails to start. Nothing is registered for the
		// change-live-wallpaper action, so the next click passes only if the activity falls back
		// to the chooser action that is registered just below.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		final Intent chooser = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		final ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "android";
		picker.activityInfo.name = "Picker";
		// The chooser intent now resolves to a made-up picker, so starting it succeeds under
		// checkActivities.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chooser, picker);
		activity.findViewById(R.id.set_wallpaper).performClick();
		assertEquals(chooser.getAction(), shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void buttonsOpenTheSettingsTheStoreAndTheAppWall() {
		final StartActivity activity = open();
		activity.findViewById(R.id.settings).performClick();
		assertEquals(WallpaperSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.more_apps).performClick();
		assertEquals("market://search?q=pub:PelbeTia", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.tapfortap).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("TapForTap").size());
		assertEquals(2, ShadowLog.getLogsForTag("Analytics").size());
		// Without a store the button does nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.more_apps).performClick();
		// The count is still two after the store link fails to start, so the click logs its
		// analytics event only when the store intent actually starts.
		assertEquals(2, ShadowLog.getLogsForTag("Analytics").size());
	}

	@Test
	public void theLoadedInterstitialIsOfferedYesShowsItNoClosesTheOffer() {
		open();
		// Ten milliseconds of the main looper's clock let the work posted during start-up run;
		// after that an offer dialog is expected.
		idle(10);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.yes).performClick();
		assertFalse(offer.isShowing());
		// Accepting the offer gives exactly one Ads entry, which is the ad being shown.
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

		// A second activity is opened in the same test. Log entries accumulate across both, so the
		// Ads count staying at one shows that refusing shows nothing.
		open();
		idle(10);
		offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.no).performClick();
		assertFalse(offer.isShowing());
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		// The entry at index 1 is this test's second analytics event. Tracker.send logs the
		// event's field map, so false is one of its category, action or label values.
		assertTrue(ShadowLog.getLogsForTag("Analytics").get(1).msg.contains("false"));
	}
}
