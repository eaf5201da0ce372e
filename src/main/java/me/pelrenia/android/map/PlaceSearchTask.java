package me.pelrenia.android.map;

import android.os.AsyncTask;
import android.view.View;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a task that sends a latitude and longitude to Yahoo's place info API to receive address
 * information for that point.  If successful, it then sets this address in the balloon's snippet.
 */
class PlaceSearchTask extends AsyncTask {
    final GoogleMapActivity context;
    private String responseBody = "";

    public PlaceSearchTask(GoogleMapActivity context) {
        this.context = context;
    }

    /**
     * Calls Yahoo's API to retrieve the displayable address based on the latitude and longitude of the given point
     *
     * @param strings The latitude and longitude (as Strings) sent to Yahoo to have the associated address retrieved.
     * @return Boolean to flag success or failure of the call to Yahoo's API.
     */
    protected Boolean fetchPlaces(String... strings) {
        // only look up the address when none is known yet
        if ("".equals(context.searchQuery)) {
            // Latitude at index 0 and longitude at index 1, in degrees, appended unencoded. Any
            // failure returns false, and showPlaces then falls back to the known query.
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("https://placeinfo.olp.yahooapis.jp/V1/get?lat=").append(strings[0]).append("&lon=").append(strings[1])
                        .append("&appid=YOUR_YAHOO_APP_ID&output=json")
                        .append("&sort=dist&dist=50");
                URI uri = new URI(sb.toString());
                HttpGet post = new HttpGet(uri);
                HttpResponse response;
                response = new DefaultHttpClient().execute(post);
                HttpEntity resEntity = response.getEntity();
                this.responseBody = EntityUtils.toString(resEntity);
            } catch (Exception e) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * On success, this method retrieves the address from the JSON response and sets it to the snippet of our balloon where the user can see
     * the displayable address they're sending.  Otherwise the known address is shown.
     *
     * @param aBoolean True If call was successful.
     */
    protected void showPlaces(Boolean aBoolean) {
        // False means either a failed request or an address that is already known. Both cases show
        // searchQuery as it stands.
        if (aBoolean) {
            try {
                JSONObject json = new JSONObject(this.responseBody);
                json = json.getJSONObject("ResultSet");
                if (json != null) {
                    JSONArray array = json.getJSONArray("Address");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {
                        // Each part is followed by a space: ["A","B"] gives "A B ".
                        sb.append(array.get(i)).append(" ");
                    }

                    // Storing the address in searchQuery lets later pin taps show it without
                    // another request.
                    context.searchQuery = sb.toString();
                    context.balloonSnippet.setText(sb.toString());
                    context.balloonSnippet.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // On a malformed response the snippet keeps its current text.
                e.printStackTrace();
            }
        } else {
            context.balloonSnippet.setText(context.searchQuery);
            context.balloonSnippet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // Requires execute to receive a String[]. Separate arguments would fail the cast.
        return this.fetchPlaces((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showPlaces((Boolean)o);
    }
}
