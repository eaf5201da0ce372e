/*
 * Shows a MarkerItem in a BalloonView and polls, idling the main looper, until the marker's
 * address is filled in or ten seconds pass. It then compares the address with the balloon's
 * snippet text.
 */
package me.pelrenia.android.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.HuggTestRunner;
import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
public class PlaceInfoTest {

	/** A marker's balloon shows, and the marker keeps, the address the place info API gives for its point. */
	@Test
	public void balloonShowsTheAddressOfTheMarkersPoint() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BalloonView balloon = new BalloonView(activity, 0);
		MarkerItem marker = new MarkerItem(new GeoPoint(35681500, 139766000), "", null);

		balloon.showItem(marker);
		long end = System.currentTimeMillis() + 10000;
		// An empty address means the lookup has not come back yet. The check uses length, so
		// getAddress must not return null here.
		while (marker.getAddress().length() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// The expected text is compared whole, trailing space included.
		assertEquals("東京都千代田区 丸の内1丁目 ", marker.getAddress());
		assertEquals(marker.getAddress(), balloon.snippetView.getText().toString());
	}
}
