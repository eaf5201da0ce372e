/*
 * Reads the system config off the UI thread, stores latest_Android_version in preferences and
 * keeps the update message. On the UI thread it then sets an update banner to a height of 80
 * scaled pixels. An empty configured version shows the noAppVersion text. A configured version
 * newer than the installed versionName shows the configured message. A failed config load returns
 * null and shows nothing.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.api.SystemConfigLoader;
import me.pelrenia.android.util.Preferences;

class VersionCheckTask extends AsyncTask<Void, Void, String> {
	
	private Activity activity;
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
	 */
	private String latestUpdateMessage;
	
	public VersionCheckTask(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		
		String latestAndroidVersion = null;
		
		try {
			KiiObject config =  SystemConfigLoader.getSystemConfig();
			latestAndroidVersion = config.getString("latest_Android_version", "");
			Preferences.commitString(activity, "latest_Android_version", latestAndroidVersion);
			latestUpdateMessage = config.getString("latest_Android_version_up_message", "");
			
		} catch (Exception e) {
			// null, unlike "", marks a failure, so onPostExecute can tell it apart from an empty
			// configured version.
			latestAndroidVersion = null;
		}
		
		return latestAndroidVersion;
	}
	
	@Override
	protected void onPostExecute(String latestAndroidVersion) {
		
		if (latestAndroidVersion != null) {
			if ("".equals(latestAndroidVersion)) {
				int pixels = 0;
				DisplayMetrics metric = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
				// scaledDensity is truncated before the multiply, so 1.5 gives 1 × 80 = 80 pixels
				// and 2.0 gives 160.
				pixels = ((int)metric.scaledDensity) * 80;
				
				View updateLinearLayout = activity.findViewById(R.id.updateAlert);
				ViewGroup.LayoutParams params = updateLinearLayout.getLayoutParams();
				
				params.height = pixels;
				
				TextView updateMsg = (TextView)activity.findViewById(R.id.txt_update);
				updateMsg.setText(activity.getResources().getString(R.string.noAppVersion));
				
				
			} else  {
				String myVersion = "";
				try {
					PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
					myVersion = pi.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				try {
					// Versions compare part by part between the dots, a missing part counting as 0,
					// so "1.0.9" is below "1.1.0", which shows the banner. If the package lookup
					// failed, "" throws here and no banner appears.
					if (compareVersions(myVersion, latestAndroidVersion) < 0) {
						int pixels = 0;
						DisplayMetrics metric = new DisplayMetrics();
						activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
						pixels = ((int)metric.scaledDensity) * 80;
						
						View updateLinearLayout = activity.findViewById(R.id.updateAlert);
						ViewGroup.LayoutParams params = updateLinearLayout.getLayoutParams();
						
						params.height = pixels;
						
						TextView updateMsg = (TextView)activity.findViewById(R.id.txt_update);
						updateMsg.setText(latestUpdateMessage);
					}
					
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
			}
		}
		
		super.onPostExecute(latestAndroidVersion);
			
	}

	/**
	 * Compares versions part by part between the dots, a missing part counting as 0: below zero
	 * when a is older than b. A part that is not a number throws NumberFormatException.
	 */
	static int compareVersions(String a, String b) {
		// The dot is escaped because split takes a regular expression.
		String[] aParts = a.split("\\.");
		String[] bParts = b.split("\\.");
		// Example: "1.2" against "1.2.0" compares 1 with 1, 2 with 2, then a missing part 0 with
		// 0, and returns 0.
		for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
			int x = i < aParts.length ? Integer.parseInt(aParts[i]) : 0;
			int y = i < bParts.length ? Integer.parseInt(bParts[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}
}
