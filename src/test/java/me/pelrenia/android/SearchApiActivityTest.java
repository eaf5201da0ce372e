/*
 * Drives the restaurant search screen under Robolectric and follows one found shop through its
 * detail and favorite input screens. The first test fakes the last known GPS position and checks
 * the result list, the category's file cache and the couple group's buckets. The second test makes
 * the search host hang up and expects a failure toast. It restores the normal handler afterwards,
 * so later tests still get answers. awaitResults is shared by both search steps; it keeps pumping
 * the main looper because results land on the UI thread.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.pelrenia.android.api.MessageParser;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.FileCache;
import stubserver.GnaviServer;
import stubserver.StubServer;

/**
 * The restaurant search job: nearby and keyword searches against the restaurant-search stand-in,
 * the shop's detail screen, and the shop registered as a favorite of the couple and announced on
 * the board.
 */
@RunWith(HuggTestRunner.class)
public class SearchApiActivityTest {

	@Test
	public void searchedShopIsRegisteredAsFavorite() throws Exception {
		// The couple's myUri and groupUri are used later as the cache owner, the expected user_id
		// and the group whose buckets are read.
		Application app = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(app);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.6815);
		here.setLongitude(139.7660);
		// The location must be set before the activity is built, because setup() alone already
		// yields two results and the first search reads this position.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		SearchApiActivity activity = Robolectric.buildActivity(SearchApiActivity.class).setup().get();
		awaitResults(activity, 2);
		// Results are JSONObjects in resultItems; the first nearby hit is checked by its name
		// field.
		assertEquals("炭火焼 まるやま 丸の内", ((JSONObject) activity.resultItems.get(0)).getString("name"));

		activity.searchText.setText("ソーレ");
		// The listener is called directly with an ENTER key-down event, which starts the keyword
		// search for the text set above.
		new SearchSubmitListener(activity).onEditorAction(activity.searchText, 0,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The keyword search replaces the list, so exactly one item is expected, not three.
		awaitResults(activity, 1);
		assertEquals("トラットリア ソーレ", ((JSONObject) activity.resultItems.get(0)).getString("name"));

		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		// Idling lets the grid lay out its child views; without it getChildAt(0) may have nothing
		// to click.
		ShadowLooper.idleMainLooper();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Robolectric only records started intents, so the detail screen is built from the intent
		// the grid click left behind.
		final SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The save button is pressed only after the shop image has loaded into the detail screen's
		// image view.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) detail.findViewById(R.id.image).findViewById(R.id.load_image)).getDrawable() != null;
			}
		});
		detail.findViewById(R.id.btn_save).performClick();
		Intent toInput = shadowOf(detail).getNextStartedActivity();
		FavoriteInputActivity input = Robolectric.buildActivity(FavoriteInputActivity.class, toInput).setup().get();
		// A Foods favorite cached before stays in the category's cache behind the new one.
		FormField kept = new FormField();
		kept.setHint("駅前のパン屋");
		// The cache key is the parser's class name followed by the category, so this entry lands
		// in the same Foods list the OK button writes to.
		String cache = MessageParser.class.getName() + "Foods";
		// The entry is written after the input screen is built but before OK is pressed.
		FileCache.saveList(app, couple.myUri, cache, new ArrayList<FormField>(Arrays.asList(kept)), FormField.class);
		input.findViewById(R.id.header_btn_ok).performClick();
		List<FormField> cached = new ArrayList<FormField>();
		FileCache.loadList(app, couple.myUri, cache, cached);
		// Two entries with the old one at index 1 shows that the new favorite is put in front of
		// what was cached.
		assertEquals(2, cached.size());
		assertEquals("駅前のパン屋", cached.get(1).getHint());

		final KiiGroup group = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		// The backend write is asynchronous, so the nowwill bucket is polled until it holds
		// exactly one object.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return group.bucket("nowwill").query(new KiiQuery()).getResult().size() == 1;
			}
		});
		List<KiiObject> favorites = group.bucket("nowwill").query(new KiiQuery()).getResult();
		assertEquals("gurunavi/g100002", favorites.get(0).getString("link_url"));
		assertEquals("Foods", favorites.get(0).getString("category"));
		assertEquals(couple.myUri, favorites.get(0).getString("user_id"));
		// Only the existence of one add_favorite message on the board is checked, not its content.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return group.bucket("message").query(new KiiQuery(KiiClause.equals("type", "add_favorite"))).getResult().size() == 1;
			}
		});
	}

	/** A search whose request fails says so instead of finding nothing. */
	@Test
	public void failedSearchIsReported() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CoupleFixture.create(app);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// The location is left at its default coordinates; the test is about the request failing,
		// not about where it searches.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// The connection drops without an answer.
		StubServer server = StubServer.start();
		server.register("gws.gnavi.co.jp", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
			}
		});
		try {
			Robolectric.buildActivity(SearchApiActivity.class).setup();
			long end = System.currentTimeMillis() + 10000;
			// Polls for up to 10 s for any toast, pumping the main looper so the failure callback
			// can show it.
			while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			assertEquals("Failed.", ShadowToast.getTextOfLatestToast());
		} finally {
			// This runs in finally so that a failed assertion still leaves the normal search
			// handler registered on the shared server.
			server.register("gws.gnavi.co.jp", new GnaviServer());
		}
	}

	/**
	 * Polls every 20 ms for up to 10 s until the list holds exactly count items, then asserts, so
	 * a timeout fails with the actual size.
	 */
	private static void awaitResults(SearchApiActivity activity, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (activity.resultItems.size() != count && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(count, activity.resultItems.size());
	}
}
