/*
 * Each test gets a fresh couple in pair, opens the board through openBoard, and follows the
 * board's last started intent into the map with openMap. close tears down every controller kept in
 * screens. One test seeds the device's last known GPS fix and sends it from the board's menu, then
 * reads the partner's board. The other stores a place message as the partner's and checks that the
 * map opens with its controls hidden and centred on it. Backend.await polls for anything that
 * loads in the background.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.pelrenia.android.map.GoogleMapActivity;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;

/**
 * The location job: "I'm here" on the board sends the current place with its address, and a
 * received place opens on the map read-only.
 */
@RunWith(HuggTestRunner.class)
public class LocationJobTest {

	/**
	 * Every controller built is kept here so that close can end it after each test.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	private CoupleFixture couple;
	private BoardActivity board;

	@Before
	public void pair() throws Exception {
		couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
	}

	private void openBoard() {
		// Runs before the board is built, since setup runs the board's creation.
		BoardJobTest.provideDataService();
		ActivityController<BoardActivity> controller = Robolectric.buildActivity(BoardActivity.class).setup();
		screens.add(controller);
		board = controller.get();
	}

	private GoogleMapActivity openMap() {
		// The map is built from the intent the board started last.
		Intent opened = shadowOf(board).getNextStartedActivity();
		ActivityController<GoogleMapActivity> map = Robolectric.buildActivity(GoogleMapActivity.class, opened).setup();
		screens.add(map);
		return map.get();
	}

	@After
	public void close() throws Exception {
		BoardJobTest.close(screens);
	}

	@Test
	public void theCurrentPlaceIsSentWithItsAddress() throws Exception {
		// The last known fix is seeded at latitude 35.6815 and longitude 139.766.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.6815);
		here.setLongitude(139.766);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		openBoard();
		board.findViewById(R.id.btn_footer_plus).performClick();
		board.findViewById(R.id.btn_menu_where_am_i).performClick();
		final GoogleMapActivity map = openMap();
		// The snippet gains text once the address for the place is filled in, so clicking earlier
		// could send it without one.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) map.findViewById(R.id.balloon_item_snippet)).getText().length() > 0;
			}
		});
		// Tapping the marker and then its balloon sends the place.
		map.findViewById(R.id.mapMarker).performClick();
		map.findViewById(R.id.balloon_main_layout).performClick();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return BoardJobTest.partnersBoard(couple).size() == 1;
			}
		});
		DataMessage sent = BoardJobTest.partnersBoard(couple).get(0);
		assertEquals(ServerMessageType.HUGGDataMessageTypeHere, sent.getMessageType());
		// The address is stored as the message title, including its trailing space.
		assertEquals("東京都千代田区 丸の内1丁目 ", sent.getTitle());
		// A tolerance of 1e-6 degrees absorbs floating-point conversion of the coordinates.
		assertEquals(35.6815, sent.getLatitude(), 1e-6);
		assertEquals(139.766, sent.getLongitude(), 1e-6);
	}

	@Test
	public void aReceivedPlaceOpensReadOnly() throws Exception {
		// Arguments come in key and value pairs, with latitude and longitude stored as strings.
		couple.saveAsPartner("message", "user_id", couple.partnerUri, "type", "here", "message", "東京都千代田区 丸の内1丁目 ",
				"lat", "35.6815", "lon", "139.766");
		openBoard();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.boardAdapter.getCount() > 0;
			}
		});
		// Takes the adapter's last entry as the received place message.
		DataMessage received = (DataMessage) BoardActivity.boardAdapter.getItem(BoardActivity.boardAdapter.getCount() - 1);

		// No row holder is passed, since the handler is called directly, not from a laid-out row.
		BoardActivity.boardAdapter.onHereClick(received, null);
		GoogleMapActivity map = openMap();
		// Read-only opening hides the location controls, the plus button and the marker.
		assertEquals(View.GONE, map.findViewById(R.id.locationControls).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.btn_footer_plus).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.mapMarker).getVisibility());
		// The map view is the first child of the mapview container.
		GeoPoint centre = ((MapView) ((ViewGroup) map.findViewById(R.id.mapview)).getChildAt(0)).getMapCenter();
		// The centre is held in millionths of a degree: 35.6815 × 1e6 = 35681500 and 139.766 × 1e6
		// = 139766000.
		assertEquals(35681500, centre.getLatitudeE6());
		assertEquals(139766000, centre.getLongitudeE6());
	}
}
