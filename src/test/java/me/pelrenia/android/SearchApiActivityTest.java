package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
public class SearchApiActivityTest {

	/** Opening the search lists the shops within 3 km; a name search lists its one hit. */
	@Test
	public void listsNearbyShopsThenTheOneNamed() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.6815);
		here.setLongitude(139.7660);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		SearchApiActivity activity = Robolectric.buildActivity(SearchApiActivity.class).setup().get();
		awaitResults(activity, 2);
		assertEquals("炭火焼 まるやま 丸の内", ((JSONObject) activity.resultItems.get(0)).getString("name"));

		activity.searchText.setText("ソーレ");
		new SearchSubmitListener(activity).onEditorAction(activity.searchText, 0,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		awaitResults(activity, 1);
		assertEquals("トラットリア ソーレ", ((JSONObject) activity.resultItems.get(0)).getString("name"));
	}

	private static void awaitResults(SearchApiActivity activity, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (activity.resultItems.size() != count && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(count, activity.resultItems.size());
	}
}
