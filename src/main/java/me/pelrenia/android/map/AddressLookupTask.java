package me.pelrenia.android.map;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.google.android.maps.OverlayItem;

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
 * This class represents a task that sends a latitude and longitude to Yahoo's place info API
 * to convert the coordinates into a user-friendly street address.  If successful, the address will be added to and displayed in our
 * balloon view.
 */
class AddressLookupTask extends AsyncTask {
    final BalloonView owner;
    private String responseBody = "";
    /**
     * Must be a MarkerItem, because showAddress casts it before storing the address.
     */
    private OverlayItem item;
    /**
     * Constructor for this task.  Sets the desired item where we insert the retrieved address.
     *
     * @param context Ignored
     * @param item The balloon item that will have the address added
     * @param balloonView The balloon view that will display the address
     */
    public AddressLookupTask(BalloonView balloonView, Context context, OverlayItem item) {
        owner = balloonView;
        this.item = item;
    }

    /**
     * Calls Yahoo's API to retrieve the displayable address based on the latitude and longitude of the tapped marker
     *
     * @param strings The latitude and longitude (as Strings) sent to Yahoo to have the associated address retrieved.
     * @return Boolean to flag success or failure of the call to Yahoo's API.
     */
    protected Boolean fetchAddress(String... strings) {
        // Expects latitude at index 0 and longitude at index 1, in decimal degrees, and appends
        // them to the query unencoded. Any failure returns false and leaves responseBody
        // unchanged, whether in URI syntax, the network or reading the body.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("https://placeinfo.olp.yahooapis.jp/V1/get?lat=").append(strings[0]).append("&lon=").append(strings[1]).append
                    ("&appid=YOUR_YAHOO_APP_ID&output=json");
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
    }

    /**
     * On success, this method retrieves the address from the JSON response and sets it to the balloon view where it will display the address.
     *
     * @param aBoolean True If call was successful.
     */
    protected void showAddress(Boolean aBoolean)  {
        try {
            if (aBoolean) {
                JSONObject json = new JSONObject(this.responseBody);
                json = json.getJSONObject("ResultSet");
                if (json != null) {
                    JSONArray array = json.getJSONArray("Address");
                    StringBuilder sb = new StringBuilder();
                    // Adds a space after each address part, so ["A","B"] becomes "A B ".
                    for (int i = 0; i < array.length(); i++) {
                        sb.append(array.get(i)).append(" ");
                    }

                    // The same text goes to the balloon field, its view and the marker, so all
                    // three stay in step.
                    owner.snippet = sb.toString();
                    owner.snippetView.setText(sb.toString());
                    owner.snippetView.setVisibility(View.VISIBLE);
                    ((MarkerItem)item).setAddress(sb.toString());
                }
            }
        } catch (JSONException e) {
            // A malformed or unexpected response leaves the balloon and the marker unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The cast holds only when execute receives a String[] as its single array argument.
        // Separate String arguments arrive as an Object[] and throw ClassCastException.
        return this.fetchAddress((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread after doInBackground, which always returns a Boolean, so the views
        // can be touched here.
        showAddress((Boolean)o);
    }
}
