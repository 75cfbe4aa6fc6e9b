/*
 * Checks that the location service is declared in the manifest and that stopLocationUpdates
 * unregisters it. The test itself registers the service as a GPS listener on the main looper.
 * Removal is then seen through the shadow location manager's listener list going from one entry to
 * none.
 */
package com.pelbetia.SkyGlidersfreeNS.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	@Test
	public void isDeclaredAndStopLocationUpdatesRemovesItsUpdates() throws Exception {
		final LocationService service = Robolectric.setupService(LocationService.class);
		// getServiceInfo throws NameNotFoundException for a service the manifest does not declare,
		// which fails the test.
		service.getPackageManager().getServiceInfo(new ComponentName(service, LocationService.class), 0);
		service.locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
		service.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, service, Looper.getMainLooper());
		assertEquals(1, shadowOf(service.locationManager).getLocationUpdateListeners().size());
		service.stopLocationUpdates();
		assertTrue(shadowOf(service.locationManager).getLocationUpdateListeners().isEmpty());
	}
}
