/*
 * Stores an Android auth token on the user's attribute record in the background. It queries the
 * "user_attribute" bucket for the newest object whose user_id matches, sets "Android_Auth" to the
 * token, blanks "iOS_device_token", and saves synchronously. If no record is found or the query
 * fails, nothing is written.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.util.List;

class UserAttributeTask extends AsyncTask {
	private String userId;
	private String authToken;

	public UserAttributeTask(String userId, String authToken, Context context) {
		this.userId = "";
		this.authToken = "";
		this.userId = userId;
		this.authToken = authToken;
	}

	private KiiObject findUserAttribute(String user_id) {
		KiiClause clause = KiiClause.equals("user_id", user_id);
		KiiQuery query = new KiiQuery(clause);
		// A limit of 1 with descending _created keeps only the newest record when several share
		// the user id.
		query.setLimit(1);
		query.sortByDesc("_created");

		try {
			KiiBucket bucket = Kii.bucket("user_attribute");
			List list = bucket.query(query).getResult();
			// An empty result maps to null, as do the I/O and cloud errors below.
			return list.size() > 0 ? (KiiObject) list.get(0) : null;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void saveAuthToken(KiiObject item, String authToken) {
		item.set("Android_Auth", authToken);
		// The iOS token is blanked in the same save that stores the Android token.
		item.set("iOS_device_token", "");

		try {
			// This is a blocking save; it runs from doInBackground, so it stays off the UI thread.
			item.save();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
	}

	protected Void updateAuth(Void[] params) {
		KiiObject item = findUserAttribute(this.userId);
		if (item != null) {
			saveAuthToken(item, this.authToken);
		}
		return null;
	}

	protected Object doInBackground(Object[] params) {
		return updateAuth((Void[])params);
	}
}
