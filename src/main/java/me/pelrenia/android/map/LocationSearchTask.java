/*
 * Runs a nearby-spot search for the query passed to execute. onPreExecute starts location updates
 * and captures the last known position, doInBackground builds the search URL from that position
 * and fetches the JSON response into responseBody, and onPostExecute stops the updates and fills
 * the activity's result list from that body. The responseBody field carries data from the worker
 * thread to the UI thread, so showResults must only run after search has finished. Updates are
 * also stopped when the task is cancelled.
 */
package me.pelrenia.android.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;

import me.pelrenia.android.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 現在地周辺のスポットを検索するタスク
 */
class LocationSearchTask extends AsyncTask<String, Void, Boolean> implements
		LocationListener {
	/**
	 * Empty until search stores the response; showResults parses whatever is held here.
	 */
	private String responseBody = "";
	final SearchResultsActivity activity;
	private LocationManager locationManager;
	private Location lastLocation;
	private Context context;

	public LocationSearchTask(SearchResultsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Runs on the worker thread through doInBackground, and params[0] is the query text. Any
	 * exception is printed and turns into false, including the NullPointerException thrown when
	 * neither provider had a last known location.
	 */
	protected Boolean search(String... params) {
		Boolean result;
		try {
			double latitude = lastLocation.getLatitude();
			double longitude = lastLocation.getLongitude();

			// URLEncoder encodes spaces as "+", which is then rewritten to "%20"; a literal plus
			// is already "%2B", so it is untouched. For example, " ramen shop " is trimmed and
			// becomes "ramen%20shop". Results are sorted by distance from the captured position.
			String url = "http://search.olp.yahooapis.jp/OpenLocalPlatform/V1/localSearch?appid=YOUR_YAHOO_APP_ID&output=json&query="
			+ URLEncoder.encode(params[0].trim(), "UTF-8").replace("+", "%20")
			+ "&lat=" + latitude + "&lon=" + longitude
					+ "&sort=dist&dist=50";

			URI uri = new URI(url);

			// The action is logged before the request is made, so it is recorded even when the
			// request fails.
			activity.tracker.logAction("検索結果一覧", "表示",
					null, params[0]);

			HttpGet httpGet = new HttpGet(uri);

			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			responseBody = EntityUtils.toString(httpEntity);
			Logger.logDebug("url", uri.toString());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result =false;
		}
		return result;
	}

	/**
	 * Runs on the UI thread. Both paths dismiss the progress dialog. A failed request, a zero
	 * Count and a JSON error show the no-results dialog.
	 */
	protected void showResults(Boolean isSuccessful) {

		if (isSuccessful) {
			activity.dismissProgress();
			try {
				JSONObject json = new JSONObject(responseBody);

				JSONObject resultInfo = json.getJSONObject("ResultInfo");

				int resultCount = resultInfo.getInt("Count");

				if (resultCount == 0) {
					activity.showNoResultsDialog();

					return;
				}
				// Each Feature element is stored as a JSONObject in a fresh list, replacing any
				// earlier results, and a new adapter is bound to the list view.
				JSONArray jsonArray = new JSONObject(responseBody)
						.getJSONArray("Feature");

				activity.results = new ArrayList<Object>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					activity.results.add(jObj);
				}
				activity.adapter = new ResultListAdapter(context,
						activity.results, activity.tracker);
				activity.resultList.setAdapter(activity.adapter);

			} catch (JSONException e) {
				e.printStackTrace();
				activity.showNoResultsDialog();
			}
		} else {
			activity.dismissProgress();
			activity.showNoResultsDialog();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Updates are removed before the results are shown, on both success and failure.
		locationManager.removeUpdates(this);
		showResults(result);
	}

	@Override
	protected void onCancelled() {
		locationManager.removeUpdates(this);
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// Updates come from GPS when it is enabled, otherwise from the network provider, every
		// 1000 ms or 1 m of movement. onLocationChanged ignores them, so the search uses only the
		// position read below.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 1, this);
		} else {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 1, this);
		}
		// GPS's last fix is preferred. If GPS has none, the network provider's fix is taken, and
		// that may also be null.
		if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
			lastLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else {
			lastLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		super.onPreExecute();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		
		return search(params);
	}
	
	
}
