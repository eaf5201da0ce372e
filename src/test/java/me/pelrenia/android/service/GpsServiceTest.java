/*
 * Checks that GpsService, started with only the network provider on, writes a simulated fix's
 * coordinates to Preferences under location_lat and location_lon, and writes "0" to both once that
 * provider is switched off. Each ShadowLooper.idleMainLooper call runs the callbacks the shadow
 * LocationManager posted to the main thread before the stored values are read.
 */
package me.pelrenia.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.util.Preferences;

/**
 * The location service keeps the last fix for the screens, and forgets it when a provider is
 * switched off.
 */
@RunWith(HuggTestRunner.class)
public class GpsServiceTest {

	@Test
	public void keepsTheLastFixUntilAProviderIsSwitchedOff() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider is enabled, so the fix simulated below is a network fix.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Robolectric.buildService(GpsService.class).create().startCommand(0, 1);

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(35.6812);
		fix.setLongitude(139.7671);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		assertEquals("35.6812", Preferences.getStringOrEmpty(context, "location_lat"));
		assertEquals("139.7671", Preferences.getStringOrEmpty(context, "location_lon"));

		// Switching off the same provider that delivered the fix is what the test expects to reset
		// both stored values to "0".
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ShadowLooper.idleMainLooper();
		assertEquals("0", Preferences.getStringOrEmpty(context, "location_lat"));
		assertEquals("0", Preferences.getStringOrEmpty(context, "location_lon"));
	}
}
