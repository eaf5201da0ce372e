/*
 * In the background, posts the stored phone numbers and couple id to a registration endpoint.
 * Then, on the UI thread, it reads a mail address from the JSON reply, starts a couple mail update
 * with it, and saves it to preferences. doInBackground and onPostExecute only forward to unlock
 * and handleResult. This keeps the HTTP call off the main thread and runs the parsing after it.
 * The task acts as its own SessionCallback for the mail update.
 */
package me.pelrenia.android.api;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.Preferences;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UnlockTask
extends AsyncTask
implements SessionCallback
{
    private final String url = "https://app.example/app/registMail/";
    private final Activity activity;

    /**
     * Carries the reply body between threads: unlock writes it in the background, and handleResult
     * reads it afterwards, relying on AsyncTask's ordering.
     */
    private String response = "";

    public UnlockTask(Activity activity) {
        this.activity = activity;
    }

    protected Boolean unlock(Void... params) {
        Boolean success = false;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("tel_man", Preferences.getStringOrEmpty(activity, "phone_number")));
            nameValuePairs.add(new BasicNameValuePair("tel_woman", Preferences.getStringOrEmpty(activity, "partner_phone_number")));
            nameValuePairs.add(new BasicNameValuePair("couple_id", Preferences.getStringOrEmpty(activity, "couple_id")));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse httpResponse = httpclient.execute(httppost);
            this.response = EntityUtils.toString(httpResponse.getEntity());
            success = true;
        }
        catch (Exception e) {
            // Any failure in building, sending or reading the post leaves success false, and
            // handleResult then does nothing.
            success = false;
        }
        finally {
            // Shut down in finally, so the connection manager is released whether the post
            // succeeded or threw.
            httpclient.getConnectionManager().shutdown();
        }
        return success;
    }

    protected void handleResult(Boolean result) {
        if (result) {
            try {
                // If the reply is not JSON or has no mail key, getString throws. Both the mail
                // update and the preference save are then skipped.
                JSONObject json = new JSONObject(this.response);
                String mailAddress = json.getString("mail");
                // The mail update is given the user_id preference and this task as its callback.
                // The address is committed to preferences right away, without waiting for the
                // update's result.
                CoupleMapper.startMailUpdate(this, Preferences.getStringOrEmpty(this.activity, "user_id"), mailAddress);
                Preferences.commitString(this.activity, "couple_mail_address", json.getString("mail"));
            }
            catch (JSONException e) {

            }
            catch (Exception e) {

            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Bridges the raw AsyncTask signature to the typed methods above. unlock reads no
        // parameters, and execute() hands an Object[], which is not a Void[].
        return this.unlock();
    }

    @Override
    protected void onPostExecute(Object objectResult) {
        this.handleResult((Boolean)objectResult);
    }

    @Override
    public void onError() {
        
    }

    @Override
    public void onReport(Report reportResult) {
        
    }
}
