/*
 * Shows search results in a grid, near the last known location. onCreate records a view action,
 * sets up the grid and its adapter, takes the last known location from GPS or else the network
 * provider, and builds locationParams from it. When a location is found it runs SearchApiTask with
 * an empty keyword; otherwise it shows a toast. Location updates are requested on create and
 * resume and removed on pause, but onLocationChanged does nothing, so lastLocation only changes in
 * onCreate. CheckMemoryService runs between resume and pause, and BitmapCache is recycled on pause
 * and destroy.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.service.CheckMemoryService;
import me.pelrenia.android.util.BitmapCache;

public class SearchApiActivity 
	extends Activity
	implements LocationListener
	{
		
	private SearchApiTask searchTask;
    Dialog progressDialog;
    UserActionLogger tracker;

	SearchResultAdapter resultAdapter;
	private GridView resultGrid;
	EditText searchText;

	/**
	 * The URL ends with "name=", so the keyword is meant to be appended last.
	 */
	String searchUrl = "http://gws.gnavi.co.jp/gws/RestSearchAPI/ver2.0/?keyid=YOUR_GNAVI_KEY_ID&format=json&hit_per_page=20&name=";
	/**
	 * Example: latitude 35.0 and longitude 139.0 give "&latitude=35.0&longitude=139.0&range=3000";
	 * with no location both values are empty.
	 */
	String locationParams;
	String keyword = "";

	ArrayList resultItems     = new ArrayList();
	ArrayList resultIds = new ArrayList();

    private LocationManager locationManager;
    private Location lastLocation;
    private static final long MIN_TIME_MS_UNUSED = 1;
    private static final long LOCATION_INTERVAL_MS = 1000;

	WeakReference weakActivity;
	/**
	 * Also serves as the request code that onActivityResult compares.
	 */
	int pageNumber = 1;

	/**
	 * プログレスダイアログの終了
	 */
	protected void dismissDialog() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}
	
	/**
	 * 位置情報の更新を要求する
	 */
	public void requestLocation() {
	if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// Updates are requested at most every 1000 ms and only after a move of at least 1 m;
			// GPS is used when enabled, otherwise the network provider.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL_MS, 1, this);
	 } else {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL_MS, 1, this);
	 }
	}
	
	protected void releaseResources() {
		BitmapCache.recycleAll();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result whose request code equals the current pageNumber closes this screen.
		if (requestCode == pageNumber && resultCode == RESULT_OK) {
			dismissDialog();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.weakActivity = new WeakReference(this);
		super.onCreate(savedInstanceState);
		this.resultItems     = new ArrayList();
        this.tracker = UserActionLogger.getInstance(this);
        this.tracker.logAction("検索一覧", "表示", null, null);
		setContentView(R.layout.search_api);

		resultGrid = (GridView) findViewById(R.id.gridView1);

		searchTask = new SearchApiTask(
			this,
			(Context) weakActivity.get()
		);
		
		resultAdapter = new SearchResultAdapter(
						(Context) weakActivity.get()
		);
		
		resultGrid.setAdapter(this.resultAdapter);
		this.locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		requestLocation();
		// GPS is preferred; the network provider is tried only when GPS has no last known
		// location.
		if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
			this.lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else {
			if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
			this.lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
		}
		this.locationParams = "&latitude=" + (this.lastLocation == null ? "" : this.lastLocation.getLatitude())
				                          + "&longitude=" + (this.lastLocation == null ? "" : this.lastLocation.getLongitude())
				                          + "&range=3000";
        if (this.lastLocation != null) {
			// The search runs only when a location was found, since locationParams would otherwise
			// carry empty coordinates.
			searchTask.execute(new String[] { "" });
        } else {
		    Toast.makeText(getApplicationContext(), "Provider Disabled",Toast.LENGTH_SHORT).show();;
        }
		// Keeps the keyboard hidden when the screen opens, even though it has a search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		searchText = (EditText) findViewById(R.id.searchTxt);
		searchText.setOnEditorActionListener(new SearchSubmitListener(this));
		resultGrid.setOnItemClickListener(new SearchResultClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapCache.recycleAll();
	}
	
	@Override
	public void onLocationChanged(Location location) {
	}



	@Override
	protected void onResume() {
		super.onResume();
		requestLocation();
		startService(new Intent(this, CheckMemoryService.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while paused; onResume requests them again.
		locationManager.removeUpdates(this);
		Intent i = new Intent(this, CheckMemoryService.class);
		stopService(i);
		BitmapCache.recycleAll();
	}


	/**
	 * プロバイダがオフになった際に利用するメソッド
	 */
	@Override
	public void onProviderDisabled(String provider) {
		// GPS and network get the same toast, other providers get none, and the progress dialog is
		// dismissed in every case.
		if(provider.equals(LocationManager.GPS_PROVIDER)){
		    Toast.makeText(getApplicationContext(), "Provider Disabled", Toast.LENGTH_SHORT).show();;
		}else  if(provider.equals(LocationManager.NETWORK_PROVIDER)){ 
		    Toast.makeText(getApplicationContext(), "Provider Disabled", Toast.LENGTH_SHORT).show();
		}
		dismissDialog();
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
