/*
 * Puts a GPS fix into the shadow LocationManager and opens GoogleMapActivity. It then types a
 * query and sends it through SearchKeyListener as an Enter key press, polls for the screen the
 * search starts, and reads the JSON results that the intent carries.
 */
package me.pelrenia.android.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.HuggTestRunner;
import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
public class LocalSearchTest {

	/** A search from the map lists the matching places within 50 km, nearest first, on the results screen. */
	@Test
	public void searchOpensResultsNearestFirst() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.6600);
		here.setLongitude(139.7000);
		// Set before the activity is built, so the activity finds this fix as the last known GPS
		// position.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		GoogleMapActivity activity = Robolectric.buildActivity(GoogleMapActivity.class).setup().get();

		activity.searchField.setText("ひだまり珈琲");
		new SearchKeyListener(activity).onEditorAction(activity.searchField, EditorInfo.IME_NULL,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Intent started = null;
		long end = System.currentTimeMillis() + 10000;
		// getNextStartedActivity takes the intent off the queue, so the loop stops at the first
		// started screen. The main looper is idled on each pass so that work posted to it runs,
		// for up to ten seconds.
		while (started == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			started = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(SearchResultsActivity.class.getName(), started.getComponent().getClassName());
		JSONObject results = new JSONObject(started.getStringExtra("searchResults"));
		assertEquals(2, results.getJSONObject("ResultInfo").getInt("Count"));
		assertEquals("ひだまり珈琲 渋谷店", results.getJSONArray("Feature").getJSONObject(0).getString("Name"));
	}
}
