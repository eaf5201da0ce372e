/*
 * Fetches a JSON config from the server on a background thread, then on the main thread decides
 * whether the local cache must be cleared. loadServerConfig returns the raw body, or null on any
 * failure. applyServerConfig compares the server's AndroidClearTimeStamp with the value stored in
 * default SharedPreferences. It also records when the check ran, and finally cancels the task.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.model.EmojiHelper;

/**
 * 連線至伺服器取得快取設定檔, 並根據時間戳記決定是否清除快取.
 */
public class ServerConfigTask extends AsyncTask<Void, Void, String> {
	private WeakReference activityRef;


	public ServerConfigTask(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadServerConfig(params);
	}

	@Override
	protected void onPostExecute(String result) {
		applyServerConfig(result);
	}

	protected String loadServerConfig(Void... params) {
		try {
			final URI uri = new URI("http://config.example/app/serverconfig/");
			final HttpGet get = new HttpGet(uri);
			HttpClient httpClient = new DefaultHttpClient();
			final HttpResponse response = httpClient.execute(get);
			final HttpEntity resEntity = response.getEntity();
			return EntityUtils.toString(resEntity);
		} catch (Exception e) {
			// Any network or parse failure gives null, and applyServerConfig then skips everything
			// except cancel.
			return null;
		}
	}

	protected void applyServerConfig(String result) {
		super.onPostExecute(result);
		if (result != null) {
			try {
				// Every step up to commit is inside the try, so a missing AndroidClearTimeStamp
				// key or a collected activity skips commit and nothing is saved, not even the
				// check time.
				SharedPreferences p =
						PreferenceManager.getDefaultSharedPreferences(((Activity)	activityRef.get())	.getApplicationContext());
				SharedPreferences.Editor edit = p.edit();
				edit.putBoolean("localClearCacheFlag", true);
				long time = Calendar.getInstance().getTimeInMillis();
				edit.putLong("localCheckTimestamp", time);

				JSONObject res = new JSONObject(result);
				long serverLastClearTime = res.getLong("AndroidClearTimeStamp");
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// The new value is only staged here. p still returns the previously committed
				// value until commit, so the comparison below sees the old stamp.
				edit.putLong("serverClearCacheTimestamp", serverLastClearTime);
				// Only a changed server timestamp asks for a clear: at once if it has passed, else
				// the splash clears once it has.
				boolean changed = serverLastClearTime != p.getLong("serverClearCacheTimestamp", 0);
				// Example: with 1000 stored, server 2000 and a current time of 3000, the cache is
				// cleared now. With server 5000, cacheCleared becomes false. With server 1000,
				// cacheCleared is left as it was.
				if (changed && serverLastClearTime < currentTime) {
					edit.putBoolean("cacheCleared", true);
					EmojiHelper.clearCache((Activity) activityRef.get());
				} else if (changed) {
					edit.putBoolean("cacheCleared", false);
				}

				edit.commit();
			} catch (JSONException e) {
			} catch (Exception e) {
			}
		}
		// Runs whether or not a result arrived, marking the task cancelled once its work is done.
		this.cancel(true);
	}
}
