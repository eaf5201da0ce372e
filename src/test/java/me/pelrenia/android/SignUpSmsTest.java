package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivelor.cloud.storage.KiiUser;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.util.Preferences;
import stubserver.SmsOutbox;

@RunWith(HuggTestRunner.class)
public class SignUpSmsTest {

	/**
	 * The code texted to a new user's phone, read from the incoming SMS, verifies the number; the
	 * couple group is made and the invitation status screen opens.
	 */
	@Test
	public void incomingSmsCodeCompletesSignUp() throws Exception {
		Backend.start();
		final Application app = RuntimeEnvironment.getApplication();
		String loginName = Backend.unique();
		String phone = Backend.uniquePhone();
		Preferences.putString2(app, "login_name", loginName);
		Preferences.putString2(app, "name", "花子");
		Preferences.putInt2(app, "sex", 1);
		Preferences.putString2(app, "phone_number", phone);
		Preferences.putString2(app, "birthday", "19900101");
		KiiUser.createWithPhone(loginName, phone).register("19900101");
		final UserAuthCodeInputActivity activity = Robolectric.buildActivity(UserAuthCodeInputActivity.class).setup().get();

		app.sendBroadcast(SmsDelivery.received("+81" + phone.substring(1), SmsOutbox.last(phone)));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserCheckInvitationStatusActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(KiiUser.logIn(loginName, "19900101").getBoolean("phoneNumberVerified", false));
		assertTrue(Preferences.getString2(app, "couple_group_id").startsWith("kiicloud://groups/"));
	}
}
