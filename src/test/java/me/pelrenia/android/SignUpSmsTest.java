package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brivelor.cloud.storage.KiiUser;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
		final Application app = RuntimeEnvironment.getApplication();
		String loginName = Backend.unique();
		String phone = Backend.uniquePhone();
		final UserAuthCodeInputActivity activity = awaitCode(loginName, phone).get();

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
		assertTrue(Preferences.getStringOrEmpty(app, "couple_group_id").startsWith("kiicloud://groups/"));
	}

	/** The code arriving after the user has looked at the SMS app and come back is filled in too. */
	@Test
	public void smsCodeIsFilledInAfterTheScreenComesBack() throws Exception {
		String phone = Backend.uniquePhone();
		ActivityController<UserAuthCodeInputActivity> screen = awaitCode(Backend.unique(), phone);
		screen.pause().stop().restart().resume();

		String text = SmsOutbox.last(phone);
		RuntimeEnvironment.getApplication().sendBroadcast(SmsDelivery.received("+81" + phone.substring(1), text));
		shadowOf(Looper.getMainLooper()).idle();
		EditText code = (EditText) screen.get().findViewById(R.id.authcodeEdittext);
		assertEquals(text.replace("認証コード：", "").substring(0, 4), code.getText().toString());
	}

	/** A new user registered with phone (as the sign-up form leaves it), on the code screen. */
	private static ActivityController<UserAuthCodeInputActivity> awaitCode(String loginName, String phone) throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		Preferences.commitString(app, "login_name", loginName);
		Preferences.commitString(app, "name", "花子");
		Preferences.commitInt(app, "sex", 1);
		Preferences.commitString(app, "phone_number", phone);
		Preferences.commitString(app, "birthday", "19900101");
		KiiUser.createWithPhone(loginName, phone).register("19900101");
		return Robolectric.buildActivity(UserAuthCodeInputActivity.class).setup();
	}
}
