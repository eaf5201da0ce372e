/*
 * Map screen for choosing and sending a location, or for viewing one received earlier. Without
 * intent extras it starts location updates and jumps to the last known position. Each fix then
 * recenters the map, and each address refresh starts a PlaceSearchTask for currentPoint; MyMapView
 * also sets and looks up currentPoint when a drag settles. sendLocation sends the point and the
 * balloon snippet text as a message, adds it to BoardActivity and closes the screen. With extras,
 * the screen hides the pick controls, shows the received point as a single marker and sets
 * sentLocationMode, which turns off drag lookups and sending.
 */
package me.pelrenia.android.map;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;

import java.lang.ref.WeakReference;
import java.util.List;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.EnterPasswordActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.Preferences;

public class GoogleMapActivity extends MapActivity implements LocationListener, View.OnTouchListener {
	/**
	 * Passed to requestLocationUpdates as the minimum distance of one meter, alongside the 1000 ms
	 * minimum interval.
	 */
	private static final long LOCATION_FLAG_ONE = 1;

	private static final long LOCATION_INTERVAL_MS = 1000;

	/**
	 * Request code matched in onActivityResult for the place-picking result.
	 */
	protected static final int REQUEST_CODE_PICK_LOCATION = 0;

	// 地図描画系変数
	protected LocationManager locationManager;

	/** 中心座標 */
	public GeoPoint					currentPoint;
	protected ProgressDialog		progressDialog;			// マップ動作待機用ダイアログ

	public LocationOverlay				mapOverlay;

	Button footerPlusButton;

	protected LinearLayout balloonLayout;
	MyMapView mapView;																	// マップビュー
	private LinearLayout mapContainer;													// マップコンテナ
	private MapController mapController;												// マップコントローラー
	private List overlays;
	EditText searchField;

	private double currentLatitude;													// 現在位置－緯度
	private double currentLongitude;													// 現在位置－経度
	/**
	 * Refers to this activity and is used as the Context for dialogs, toasts, the logger and the
	 * API client.
	 */
	WeakReference contextRef;
	private Drawable pinDrawable;
	/**
	 * Height of the pin bitmap in pixels, handed to LocationOverlay.
	 */
	private int pinHeight;
	private ImageView mapMarker;
	TextView balloonSnippet;											// 緯度経度からの位置情報検索結果
	UserActionLogger tracker;

	/** バックグラウンドに復帰した時にパスコード入力画面を表示するようにするフラグ */
	private boolean wasBackgrounded = false;
	/** 受信した位置情報を表示するモード */
	protected boolean sentLocationMode = false;						// 送信された位置情報に遷移しているか
	/** 検索文字列 */
	protected String searchQuery = "";
	/**
	 * Used during onDestroy to drop a view's drawables, drawing cache and click listener; null
	 * views are skipped.
	 */
	private void releaseView(View v) {
		if(v == null) return;

		v.destroyDrawingCache();
		if(v instanceof ImageView) {
			((ImageView) v).setImageDrawable(null);
		}
		if(v instanceof ImageButton) {
			((ImageButton) v).setImageDrawable(null);
		}

		v.setBackgroundDrawable(null);
		v.removeCallbacks(null);
		v.setOnClickListener(null);
	}
	/** 位置情報取得を開始する */
	public void startLocationUpdates() {
		// GPSの利用状況を確認
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// 最小通知間隔:1000ミリ秒 最小通知距離:1メートル
			this.locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,
					LOCATION_INTERVAL_MS,
					LOCATION_FLAG_ONE,
					this
					);
		} 
		else {
			// Network fallback when GPS is off. Fixes keep arriving in onLocationChanged until
			// removeUpdates in setCurrentPoint, onActivityResult or onDestroy.
			this.locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					LOCATION_INTERVAL_MS,
					LOCATION_FLAG_ONE,
					this
					);
		}
	}


	/**
	 * 座標をセットし、位置情報の取得を止めてアドレス検索を実行する
	 */
	public void setCurrentPoint(GeoPoint point) {
		currentPoint = point;
		// Stopping updates keeps later fixes from moving the map away from a point that was set
		// explicitly.
		locationManager.removeUpdates(this);
		refreshAddress();
	}
	/** ダイアログを閉じる */
	protected void dismissProgress() {
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/** 
	 * 緯度・経度からアドレスを取得する非同期ＷＳ呼び出しを実行
	 * @param geoPoint アドレス検索対象の緯度経度
	 */
	public void reverseGeocode(GeoPoint geoPoint) {
		// Coordinates go to PlaceSearchTask as decimal-degree strings, latitude first; for
		// example, 139767125 microdegrees becomes "139.767125".
		PlaceSearchTask t = new PlaceSearchTask(this);
		t.execute(new String[] { String.valueOf(geoPoint.getLatitudeE6() / 1E6), String.valueOf(geoPoint.getLongitudeE6() / 1E6)} );
	}
	/** 
	 * 検索結果が０件だった場合にダイアログを表示 
	 */
	protected void showNoResultsDialog() {
		// Reuses the GPS-settings dialog layout with its text replaced by the no-results message
		// and its button restyled as OK, which closes the dialog through DialogDismissListener.
		Dialog dialog = new Dialog((Context) contextRef.get(), R.style.ticketGpsBoardDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View settingsLayout = inflater.inflate(R.layout.gps_setting_dialog, null);
		dialog.setContentView(settingsLayout);
		
		TextView text = (TextView) settingsLayout.findViewById(R.id.alertDialogText);
		text.setText(((Context) contextRef.get()).getResources().getString(R.string.map_search_no_results));
		
		Button settingButton = (Button) settingsLayout.findViewById(R.id.settingButton);
		settingButton.setBackgroundResource(R.drawable.alert_panel_bt_ok);
		settingButton.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.show();
	}
	/** アドレス情報を更新する */
	public void refreshAddress() {
		// Geocodes whatever currentPoint holds at the time of the call.
		reverseGeocode(currentPoint);
	}
	/** 現在の位置を表示する */
	protected void moveToLastKnownLocation() {
		// Prefers the last GPS fix, then the last network fix; with neither, the map and
		// currentPoint stay unchanged.
		Location lastKnownLocation = null;
		// GPSの利用状況を確認
		if (locationManager.getLastKnownLocation(
				LocationManager.GPS_PROVIDER)!=null) {
			lastKnownLocation = locationManager.getLastKnownLocation(
					LocationManager.GPS_PROVIDER);
		} 
		else if (locationManager.getLastKnownLocation(
				LocationManager.NETWORK_PROVIDER)!=null) {
			lastKnownLocation = locationManager.getLastKnownLocation(
					LocationManager.NETWORK_PROVIDER);
		} 
		else {
			return;
		}
		double lati = lastKnownLocation.getLatitude();
		double longi = lastKnownLocation.getLongitude();
		// Degrees are scaled to microdegrees and truncated toward zero by the int cast: 35.6812369
		// becomes 35681236.
		this.currentPoint = new GeoPoint(
				(int)(lati * 1e6), 
				(int)(longi * 1e6));
		mapController.animateTo(currentPoint);
		// Every jump in this activity uses zoom level 17.
		mapController.setZoom(17);
		refreshAddress();
	}
	/** 現在の緯度経度を地図で表示 */
	public void moveToCoordinates() {
		// Centers on the latest coordinates stored by onLocationChanged.
		GeoPoint point = new GeoPoint(
				(int)(currentLatitude * 1e6),
				(int)(currentLongitude * 1e6));
		mapController.animateTo(point);
		mapController.setZoom(17);
		mapView.invalidate();
		refreshAddress();
	}

	/** 現在の地点を送信 */
	public void sendLocation() {
		// In sentLocationMode nothing is sent; the balloon layout is only made clickable.
		if(sentLocationMode) {
			findViewById(R.id.balloon_main_layout).setClickable(true);
		}

		else if( currentPoint != null) {
			// 位置情報送信完了のメッセージ
			Toast msgSendingLocation = Toast.makeText(
					(Context) contextRef.get(),
					getResources().getText(R.string.location_sent),
					Toast.LENGTH_SHORT
					);
			msgSendingLocation.show();
			// Sent in degrees, and the same pair is logged as "lat:lon" in the action label.
			double lat = currentPoint.getLatitudeE6() / 1E6;
			double lon =  currentPoint.getLongitudeE6() / 1E6;
			tracker.logAction("Map", "クリック", "ここを送信", (lat + ":" + lon));			
			KiiApiClient readr = new KiiApiClient((Context) contextRef.get());
			// The balloon snippet text currently on screen goes out with the coordinates as a
			// HERE-type message.
			DataMessage msg = readr.sendTypedMessage(
					balloonSnippet.getText().toString(),
					ServerMessageType.HUGGDataMessageTypeHere,
					"", "", null, lat, lon);
			// The returned message is marked sent and added to BoardActivity's message list before
			// this screen closes.
			msg.setSent(true);
			BoardActivity.getInstance().addMessage(msg);
			finish();
		}
		else {
			// 位置情報取得失敗のメッセージ
			Toast msgSendingLocation = Toast.makeText(
					(Context) contextRef.get(),
					getResources().getText(R.string.fail_location),
					Toast.LENGTH_SHORT
					);
			msgSendingLocation.show();
			// Without a point, the failure toast is shown and the screen still closes.
			finish();
		}
	}

	/** 経路が表示されているか */
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override              
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// リクエストコードを判別
		if(requestCode == REQUEST_CODE_PICK_LOCATION) {
			switch (resultCode) {
			// The picker returns the place as strings in finalResultLat and finalResultLon. These
			// are parsed, scaled to microdegrees and stored as currentPoint, and the search text
			// is reset.
			case RESULT_OK:
				// 場所が選ばれたとき
				locationManager.removeUpdates(this);
				this.currentPoint = new GeoPoint(
						(int)(Double.valueOf(intent.getStringExtra("finalResultLat"))*1e6), 
						(int)(Double.valueOf(intent.getStringExtra("finalResultLon"))*1e6));
				mapController.animateTo(currentPoint);
				mapController.setZoom(17);
				searchQuery = "";
				reverseGeocode(currentPoint);
				refreshAddress();
				break;
			case RESULT_CANCELED:
				// 検索がキャンセルされたとき
				break;
			default:
				break;
			}
		}
	}
	// Called when the activity is first created. 
	@Override 
	public void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState);
		// view をセットする
		setContentView(R.layout.activity_google_map);

		contextRef = new WeakReference(this);
		tracker = UserActionLogger.getInstance((Context) contextRef.get());
		tracker.logAction("Map", "表示", null, null);

		String apikey = "YOUR_MAPS_API_KEY";
		// Created in code with interactive set to true, so its drag-end detection runs; it gets a
		// back reference to this activity for the lookups that detection triggers.
		mapView = new MyMapView(this, apikey, true);
		mapView.setBuiltInZoomControls(true);
		mapView.setSatellite(false);
		mapView.activity = this;
		mapView.setClickable(true);
		mapContainer = (LinearLayout) findViewById(R.id.mapview);
		mapContainer.addView(mapView);
		mapMarker = (ImageView) findViewById(R.id.mapMarker);
		balloonLayout = (LinearLayout) findViewById(R.id.balloon_main_layout);
		balloonLayout.setClickable(true);
		balloonSnippet = (TextView) findViewById(R.id.balloon_item_snippet);
		mapMarker.setOnClickListener(new MapMarkerClickListener(this));
		balloonLayout.setOnClickListener(new BalloonClickListener(this));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mapController = mapView.getController();
		overlays = mapView.getOverlays();
		pinDrawable = getResources().getDrawable(R.drawable.here_icon_pin);
		// The height is read from a second copy of the drawable, and the cast requires
		// here_icon_pin to be a bitmap drawable.
		pinHeight = ((BitmapDrawable) getResources().getDrawable(R.drawable.here_icon_pin)).getBitmap().getHeight();
		mapOverlay = new LocationOverlay(pinDrawable, mapView, mapController, pinHeight);
		searchField = (EditText) findViewById(R.id.searchField);
		searchField.setOnEditorActionListener(new SearchKeyListener(this));
		// Any extras at all select the received-location mode, which then needs a sentLocation
		// double array with at least two entries.
		Bundle extras = getIntent().getExtras();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		footerPlusButton = (Button) findViewById(R.id.btn_footer_plus);
		footerPlusButton.setOnTouchListener(this);
		
		// extras が無ければ現在地を、あれば受信した位置情報を表示する
		if(extras == null) {
			// Updates start before the jump, so the map first shows the cached fix and then
			// follows live ones.
			startLocationUpdates();
			moveToLastKnownLocation();
		}
		else {
			((RelativeLayout) findViewById(R.id.locationControls)).setVisibility(View.GONE);
			footerPlusButton.setVisibility(View.GONE);
			mapMarker.setVisibility(View.GONE);
			balloonLayout.setVisibility(View.GONE);
			balloonSnippet.setVisibility(View.GONE);
			double[] coordinates = extras.getDoubleArray("sentLocation");
			double sendLat = coordinates[0];
			double sendLon = coordinates[1];
			GeoPoint point = new GeoPoint(
					(int) (sendLon * 1e6), 
					(int) (sendLat * 1e6));

			mapView.lastCenter = point;
			mapController.animateTo(point);
			mapController.setZoom(17);
			sentLocationMode = true;
			reverseGeocode(point);
			MarkerItem sentItem = new MarkerItem(point, 
					null, "receivedLocation");
			// Cleared before the received marker is added, so the overlay shows exactly one item.
			mapOverlay.clearItems();
			mapOverlay.addItem(sentItem);
			overlays.add(mapOverlay);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Overlay items, the overlay list, child views and the map's activity reference are
		// cleared and the views released; location updates are stopped so the manager no longer
		// holds this activity as a listener.
		mapOverlay.clearItems();
		mapOverlay = null;
		overlays.clear();
		overlays = null;
		mapView.removeAllViews();
		mapView.activity = null;
		releaseView(mapView);
		releaseView(searchField);
		releaseView(balloonSnippet);
		releaseView(balloonLayout);
		releaseView(mapMarker);
		releaseView(mapContainer);
		locationManager.removeUpdates(this);
		locationManager = null;
	}


	@Override
	public void onLocationChanged(Location location) {
		currentLatitude = location.getLatitude();
		currentLongitude = location.getLongitude();
		// Every fix moves the map until the listener is removed.
		moveToCoordinates();
	}

	@Override
	protected void onPause() {
		super.onPause();

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// If the top task's top activity belongs to another package, the app has gone to the
		// background, and onResume will ask for the passcode.
		List appTask = am.getRunningTasks(1);
		if (!appTask.isEmpty()) {
			if(!((ActivityManager.RunningTaskInfo)appTask.get(0)).topActivity.getPackageName().equals(getPackageName())) wasBackgrounded = true;
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
		// GPS and network get the same toast; other providers are ignored.
		if( provider.equals( LocationManager.GPS_PROVIDER ) ) {
			Toast.makeText( getApplicationContext(), "Provider Disabled"
					, Toast.LENGTH_SHORT ).show();
		}
		else if ( provider.equals( LocationManager.NETWORK_PROVIDER ) ) {
			Toast.makeText( getApplicationContext(), "Provider Disabled"
					, Toast.LENGTH_SHORT ).show();
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
	}


	@Override
	protected void onResume() {
		super.onResume();

		// 既にバックグラウンドに移行されたことがあるか
		if(wasBackgrounded) {

			// パスコード機能が有効になっているかどうか
			if(EmojiHelper.parseBoolean(Preferences.getStringOrEmpty(this, "pass_code_activated"))) {
				// フラグをリセットする
				wasBackgrounded = false;

				// 入力画面を起動
				Intent intent = new Intent(this, EnterPasswordActivity.class);
				// The passcode screen gets fromBg=true and a description string. The flag was
				// cleared above only when the passcode feature is on, so with it off the check
				// repeats on every resume.
				intent.putExtra("fromBg", true);
				String text = getResources().getString(R.string.setPasscodeDescriptionText2);
				intent.putExtra("descriptionText", text);
				startActivity(intent);				
			}

		}

	}


	@Override
	public void onStatusChanged(String provider, int status,
			Bundle extras) {

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Google Analytics の開始処理
		GAServiceManager.getInstance().setDispatchPeriod(120);
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stays false in every case, so the button's own touch handling still runs after this
		// listener.
		boolean check = false;
		switch (v.getId()) {
		case R.id.btn_footer_plus:
			// Pressed and released backgrounds are swapped by hand; a release restarts location
			// updates and jumps to the last known fix.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				footerPlusButton.setBackgroundResource(R.drawable.here_here_bt_current_press);				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				footerPlusButton.setBackgroundResource(R.drawable.here_here_bt_current_out);				
				
				startLocationUpdates();
				moveToLastKnownLocation();
			}
			break;

		default:
			break;
		}

		return check;
	}
}
