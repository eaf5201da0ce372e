package me.pelrenia.android.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import java.net.URI;
import java.net.URLEncoder;

import me.pelrenia.android.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a task that takes keywords entered in the {@link me.pelrenia.android.map.GoogleMapActivity}
 * and searches Yahoo's local search API for matching places near the user's last known location, sorted by distance.
 * If results are found, the {@link me.pelrenia.android.map.SearchResultsActivity} is launched
 * to let the user select the correct item.
 */
class LocalSearchTask extends AsyncTask {
    final GoogleMapActivity context;
    private String responseBody = "";
    private Context fin;

    public LocalSearchTask(GoogleMapActivity context, Context obtainedContext) {
        this.context = context;
        this.fin = obtainedContext;
    }

    /**
     * Calls Yahoo's API to find nearby locations by searching for keywords from the user entered text.
     *
     * @param strings the keyword information provided to Yahoo to perform the search
     * @return Boolean to flag success or failure of the call to Yahoo's API.
     */
    protected Boolean searchLocal(String... strings) {
        try {
            StringBuilder sb = new StringBuilder();
            double userLat;
            double userLng;

            // Prefers the GPS fix and falls back to the network one. If neither exists, reading
            // the null location throws, the catch below returns false and the no results dialog
            // appears.
            if (context.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                Location lastKnown = context.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                userLat = lastKnown.getLatitude();
                userLng = lastKnown.getLongitude();
            } else {
                Location lastKnown = context.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                userLat = lastKnown.getLatitude();
                userLng = lastKnown.getLongitude();
            }

            // The query is trimmed and percent-encoded as UTF-8, so " cafe tokyo " becomes
            // "cafe%20tokyo" and reserved characters such as & # + = are escaped.
            sb.append("https://search.olp.yahooapis.jp/OpenLocalPlatform/V1/localSearch?appid=YOUR_YAHOO_APP_ID&output=json&query=")
                    .append(URLEncoder.encode(strings[0].trim(), "UTF-8").replace("+", "%20"))
                    .append("&lat=").append(userLat).append("&lon=").append(userLng)
                    .append("&sort=dist&dist=50");

            URI uri = new URI(sb.toString());

            // 所在地周辺の検索結果一覧を表示した場合
            context.tracker.logAction("検索結果一覧", "表示", null, strings[0]);

            HttpGet post = new HttpGet(uri);
            HttpResponse response;
            response = new DefaultHttpClient().execute(post);
            HttpEntity resEntity = response.getEntity();

            this.responseBody = EntityUtils.toString(resEntity);
        } catch (Exception e) {

            return false;
        }
        return true;

    }

    /**
     * Calls the {@link me.pelrenia.android.map.SearchResultsActivity} if the search found results,
     * including the raw response from the API as an extra.  Shows the no results dialog otherwise.
     *
     * @param aBoolean True If call was successful.
     */
    protected void showResults(Boolean aBoolean) {
        // Dismissed first so the progress dialog from onPreExecute closes on every outcome.
        context.dismissProgress();

        if (aBoolean) {
            try {
                JSONObject json = new JSONObject(this.responseBody);
                JSONObject resultInfo = json.getJSONObject("ResultInfo");
                // A missing ResultInfo or Count throws; it is logged and the no results dialog is
                // shown.
                if (resultInfo.getInt("Count") == 0) {
                    context.showNoResultsDialog();
                } else {
                    Intent intent = new Intent(fin, SearchResultsActivity.class);
                    // Passes the whole raw response body, not only the result list.
                    intent.putExtra("searchResults", responseBody);
                    // Started for a result with request code 0, so the chosen place comes back to
                    // this activity.
                    context.startActivityForResult(intent, 0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                context.showNoResultsDialog();
            }
        } else {
            context.showNoResultsDialog();
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return this.searchLocal((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResults((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        // Shown on the UI thread before the background search starts. showResults dismisses it.
        context.progressDialog = ProgressDialog.show(fin, "",
                fin.getResources().getText(R.string.please_wait), true);
        super.onPreExecute();
    }
}
