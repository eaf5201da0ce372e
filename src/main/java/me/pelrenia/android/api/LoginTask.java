/*
 * Restores a session from stored credentials off the main thread. It reads the login name, the
 * birthday used as password, and the user URI from preferences, then logs in, finds the newest
 * couple, starts the session and registers for push messages. Any exception skips the remaining
 * steps and is only printed.
 */
package me.pelrenia.android.api;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import me.pelrenia.android.util.Preferences;

/**
 * Logs in with the stored credentials and restores the couple session in the background.
 */
class LoginTask extends AsyncTask<Void, Integer, Void> {

	private final Context context;


	LoginTask(final Context context) {
		super();
		this.context = context;
	}


	@Override
	protected Void doInBackground(Void... params) {
		String loginName = Preferences.getStringOrEmpty(context, "login_name");
		String password  = Preferences.getStringOrEmpty(context, "birthday");
		String userUri   = Preferences.getStringOrEmpty(context, "user_id");

		try {
			KiiUser.logIn(loginName, password);
			KiiObject couple = CoupleStore.findCoupleByUserId(userUri);
			CoupleStore.startCoupleSession(context, couple);

			GCMRegistrar.register(context);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
