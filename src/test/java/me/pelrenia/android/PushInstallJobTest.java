package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.google.android.gcm.GCMRegistrar;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/**
 * The push set-up of the board: each registration id the push service hands the phone reaches the
 * board's PushMessageReceiver, which installs it for the user, and to the user's attributes, where
 * the partner's phone reads it; the user is subscribed to the couple's topic.
 */
@RunWith(HuggTestRunner.class)
public class PushInstallJobTest {

	@Test
	public void theBoardInstallsEachRegistrationAndSubscribesToTheCouplesTopic() throws Exception {
		final Context app = AppDriver.app();
		final CoupleFixture couple = CoupleFixture.create(app);
		final String myId = Uri.parse(couple.myUri).getLastPathSegment();
		// The attributes the sign-up saved for the user.
		final KiiObject attributes = Kii.bucket("user_attribute").object();
		attributes.set("user_id", couple.myUri);
		attributes.save();
		AppDriver phone = new AppDriver();
		phone.start(new Intent(app, BoardActivity.class));
		phone.until(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				String registration = GCMRegistrar.getRegistrationId(app);
				if (registration.length() == 0 || !AppServer.backend().gcmRegistrations(myId).contains(registration)
						|| KiiUser.getCurrentUser() == null) {
					return false;
				}
				try {
					return KiiUser.getCurrentUser().pushSubscription()
							.isSubscribed(KiiGroup.createByUri(Uri.parse(couple.groupUri)).topic("huggpush"));
				} catch (NotFoundException e) {
					// the topic is not made yet
					return false;
				}
			}
		});
		phone.settle();

		// The push service renews the phone's registration while the board is open.
		GCMRegistrar.unregister(app);
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		final String renewed = GCMRegistrar.getRegistrationId(app);
		phone.until(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				attributes.refresh();
				return AppServer.backend().gcmRegistrations(myId).contains(renewed)
						&& renewed.equals(attributes.getString("Android_Auth", ""));
			}
		});
	}
}
