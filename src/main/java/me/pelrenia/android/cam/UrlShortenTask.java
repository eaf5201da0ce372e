/*
 * Last step of the upload chain, run off the main thread: it builds a share link from the couple
 * group and message hash, asks the j.mp shortening API for a hash, posts the title with the short
 * link through the activity's postPhotoAsync, and writes one sns_log row per enabled network. The
 * activity and preferences are reached through the three parentCallback links back to
 * PhotoUploadCallback. Nothing is returned, and failures are only logged.
 */
package me.pelrenia.android.cam;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UrlShortenTask extends AsyncTask {

	/**
	 * Head of the link chain MessageSavedCallback, MessageSaveCallback and PhotoUploadCallback
	 * that leads to the activity.
	 */
	final MessageSavedCallback parentCallback;
	private final String messageIdHash;
	private final DataMessage m;

	UrlShortenTask(MessageSavedCallback parentCallback, String messageIdHash, DataMessage m) {
		super();
		this.parentCallback = parentCallback;
		this.messageIdHash = messageIdHash;
		this.m = m;
	}

	protected void handleResult(byte[] result) {
		super.onPostExecute(result);
	}

	protected byte[] shortenAndPostUrl(String... args) {

		StringBuffer response = new StringBuffer();

		try {
			CameraEditPhotoActivity containerActivity = this.parentCallback.parentCallback.parentCallback.activity;
			String coupleGroupId = 	Preferences.getStringOrEmpty(containerActivity,
					"couple_group_id");
			
			String originalURL = 
					"http://share.example/s/?group_id="
					+ coupleGroupId
							.replace("kiicloud://groups/", "")
					+ "&message_id=" + messageIdHash;
			// The whole long URL is encoded so it travels as one longUrl query value.
			String encodedLongURL = URLEncoder.encode(originalURL, "UTF-8");

			Logger.logDebug("cs", "url = " + originalURL);

			String bitlyShortenURL = "http://api.j.mp/shorten?version=2.0.1&"
					+ "longUrl="
					+ encodedLongURL
					+

					"&login=YOUR_BITLY_LOGIN&apiKey=YOUR_BITLY_API_KEY&format=json";
			// keep the API key out of the log
			Logger.logDebug("cs", "bitlyShortenUrl = "
					+ bitlyShortenURL.replaceAll("apiKey=[^&]*", "apiKey=***"));
			// A new client is made for each run, and its connection manager is shut down in the
			// finally block whether or not the request succeeds.
			org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpGet httpget = new HttpGet(bitlyShortenURL);
				HttpResponse resp = httpclient.execute(httpget);
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						resp.getEntity().getContent()));
				try {
					String line = "";
					// Lines are joined without line breaks, so the regex below sees the body as
					// one string.
					while ((line = rd.readLine()) != null) {
						response.append(line);
					}
				} finally {
					rd.close();
				}
			} catch (IOException e) {
				// A failed request is taken as an answer without a hash, so the photo is still
				// posted and logged, with the link such an answer gives.
				Logger.logDebug("cs", "shorten failed : " + e.toString());
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			String bitlyResponse = response.toString();

			// extract the userHash from the j.mp response
			String regex = "\"userHash\": \"(.*?)\",";
			// The non-greedy capture stops at the first quote followed by a comma and needs the
			// exact spacing shown; the loop keeps the last match. For example, "userHash": "abc",
			// gives abc, while no match leaves dataURL empty and the link ends in ?i=.
			Pattern p = Pattern.compile(regex);
			Matcher mat = p.matcher(bitlyResponse);

			String dataURL = "";
			while (mat.find()) {
				dataURL = mat.group(1);
			}
			Logger.logDebug("cs", "hash = " + dataURL);

			// The post text is the title, a space and the short share link built from the hash.
			this.parentCallback.parentCallback.parentCallback.activity.postPhotoAsync(m.getTitle() + " http://"
					+ "share.example" + "/s/?i=" + dataURL) ;

			SharedPreferences socialPreferences = this.parentCallback.parentCallback.parentCallback.activity.getSharedPreferences("socials",
					Activity.MODE_PRIVATE);
			// Each enabled network gets its own sns_log row holding couple_id, the network name
			// and the same short link, each saved by a save() call with no callback.
			if (socialPreferences.getBoolean("facebook", false)) {
				KiiObject obj = null;
				obj = Kii.bucket("sns_log").object();
				obj.set("couple_id", Preferences.getStringOrEmpty(this.parentCallback.parentCallback.parentCallback.activity,
						"couple_id"));
				obj.set("sns_type", "facebook");
				obj.set("url", "http://share.example/s/?i=" + dataURL);
				obj.save();
			}

			if (socialPreferences.getBoolean("twitter", false)) {
				KiiObject obj = null;
				obj = Kii.bucket("sns_log").object();
				obj.set("couple_id", Preferences.getStringOrEmpty(this.parentCallback.parentCallback.parentCallback.activity,
						"couple_id"));
				obj.set("sns_type", "twitter");
				obj.set("url", "http://share.example/s/?i=" + dataURL);
				obj.save();
			}
			if (socialPreferences.getBoolean("mixi", false)) {
				KiiObject obj = null;
				obj = Kii.bucket("sns_log").object();
				obj.set("couple_id", Preferences.getStringOrEmpty(this.parentCallback.parentCallback.parentCallback.activity,
						"couple_id"));
				obj.set("sns_type", "mixi");
				obj.set("url", "http://share.example/s/?i=" + dataURL);
				obj.save();
			}

		} catch (Exception e) {
			// Any other failure, in the parsing, the post or a log row, skips every later step
			// and is only logged.
			Logger.logDebug("cs", "save failed : " + e.toString());
		}
		// Always returns null; handleResult receives it on the main thread.
		return null;
	}

	@Override
	protected Object doInBackground(final Object... args) {
		// The cast requires execute to be given a String array, as MessageSavedCallback does with
		// an empty one; the arguments themselves are not read.
		return shortenAndPostUrl((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((byte[]) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
