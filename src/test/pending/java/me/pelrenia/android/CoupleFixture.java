package me.pelrenia.android;

import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.util.Preferences;
import stubserver.StubServer;

/**
 * Test support: a couple registered on the backend stand-in the way the app does it (two users,
 * the couple group made by the app server), with the app's login state stored for "me".
 */
final class CoupleFixture {
	static final String MY_PASSWORD = "19850412";
	static final String PARTNER_PASSWORD = "19860523";

	final String myLogin;
	final String partnerLogin;
	final String myUri;
	final String partnerUri;
	final String groupUri;

	private CoupleFixture(String tag) throws Exception {
		// Every test registers new users, since the stand-in keeps its data for the whole JVM.
		myLogin = "me" + tag;
		partnerLogin = "partner" + tag;
		String myTel = "+8190" + tag;
		String partnerTel = "+8180" + tag;
		KiiUser partner = KiiUser.createWithPhone(partnerLogin, partnerTel);
		partner.register(PARTNER_PASSWORD);
		partnerUri = partner.toUri().toString();
		groupUri = RestClient.createCoupleGroup(partnerTel, PARTNER_PASSWORD);
		KiiUser me = KiiUser.createWithPhone(myLogin, myTel);
		me.register(MY_PASSWORD);
		myUri = me.toUri().toString();
		RestClient.createGroup(myTel, MY_PASSWORD, KiiFieldUtils.lastPathSegment(groupUri));
	}

	static CoupleFixture create(Context context) throws Exception {
		StubServer.start();
		Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
		String tag = String.format("%08d", System.nanoTime() % 100000000L);
		CoupleFixture couple = new CoupleFixture(tag);
		Preferences.putString2(context, "user_id", couple.myUri);
		Preferences.putString2(context, "partner_id", couple.partnerUri);
		Preferences.putString2(context, "couple_group_id", couple.groupUri);
		Preferences.putString2(context, "couple_id", KiiFieldUtils.lastPathSegment(couple.groupUri));
		Preferences.putString2(context, "login_name", couple.myLogin);
		Preferences.putString2(context, "birthday", MY_PASSWORD);
		Preferences.putString2(context, "name", "Aki");
		Preferences.putString2(context, "partner_name", "Ren");
		Preferences.putInt2(context, "couple_status", 1);
		Preferences.putInt2(context, "sex", 0);
		Preferences.putInt2(context, "partner_sex", 1);
		return couple;
	}

	/** Saves an object into a bucket of the couple group, as the partner. */
	KiiObject saveAsPartner(String bucket, String... keysAndValues) throws Exception {
		KiiUser.logIn(partnerLogin, PARTNER_PASSWORD);
		KiiObject object = KiiGroup.createByUri(Uri.parse(groupUri)).bucket(bucket).object();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.set(keysAndValues[i], keysAndValues[i + 1]);
		}
		object.save();
		KiiUser.logIn(myLogin, MY_PASSWORD);
		return object;
	}

	/** Runs the main looper until done holds, for at most ten seconds of background work. */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
