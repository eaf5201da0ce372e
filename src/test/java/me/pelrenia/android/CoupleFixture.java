package me.pelrenia.android;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import me.pelrenia.android.util.Preferences;

/**
 * Test support: a couple on the backend stand-in (two registered users and their couple group,
 * made through Backend as the app's own server does, and their couple object), with the app's
 * login state stored for "me", who is left logged in.
 */
public final class CoupleFixture {
	static final String MY_PASSWORD = "19850412";
	static final String PARTNER_PASSWORD = "19860523";

	final String myLogin = Backend.unique();
	final String partnerLogin = Backend.unique();
	final String myUri;
	final String partnerUri;
	final String groupUri;
	/** The couple object, which the app keeps as couple_id. */
	final String coupleUri;

	private CoupleFixture() throws Exception {
		partnerUri = Backend.register(partnerLogin, Backend.uniquePhone(), PARTNER_PASSWORD, true).toUri().toString();
		myUri = Backend.register(myLogin, Backend.uniquePhone(), MY_PASSWORD, true).toUri().toString();
		groupUri = Backend.createGroup(partnerUri, myUri);
		KiiObject couple = Kii.bucket("couple").object();
		couple.set("couple_group_id", groupUri);
		couple.set("couple_status", 1);
		couple.set("user_id1", partnerUri);
		couple.set("user_id1_sex", 1);
		couple.set("user_id2", myUri);
		couple.set("user_id2_sex", 0);
		couple.save();
		coupleUri = couple.toUri().toString();
	}

	public static CoupleFixture create(Context context) throws Exception {
		Backend.start();
		CoupleFixture couple = new CoupleFixture();
		Preferences.commitString(context, "user_id", couple.myUri);
		Preferences.commitString(context, "partner_id", couple.partnerUri);
		Preferences.commitString(context, "couple_group_id", couple.groupUri);
		Preferences.commitString(context, "couple_id", couple.coupleUri);
		Preferences.commitString(context, "login_name", couple.myLogin);
		Preferences.commitString(context, "birthday", MY_PASSWORD);
		Preferences.commitString(context, "name", "Aki");
		Preferences.commitString(context, "partner_name", "Ren");
		Preferences.commitInt(context, "couple_status", 1);
		Preferences.commitInt(context, "sex", 0);
		Preferences.commitInt(context, "partner_sex", 1);
		return couple;
	}

	/**
	 * Saves an object into a bucket of the couple group as the partner, then logs "me" back in. A
	 * message carries the partner's local send time, as the app writes it.
	 */
	KiiObject saveAsPartner(String bucket, String... keysAndValues) throws Exception {
		KiiUser.logIn(partnerLogin, PARTNER_PASSWORD);
		KiiObject object = KiiGroup.createByUri(Uri.parse(groupUri)).bucket(bucket).object();
		if (bucket.equals("message")) {
			object.set("temp_local_time", System.currentTimeMillis());
		}
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.set(keysAndValues[i], keysAndValues[i + 1]);
		}
		object.save();
		KiiUser.logIn(myLogin, MY_PASSWORD);
		return object;
	}
}
