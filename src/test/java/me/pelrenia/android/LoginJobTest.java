package me.pelrenia.android;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.brivelor.cloud.storage.KiiUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.util.Preferences;
import stubserver.SmsOutbox;

/**
 * Job 4 from the app's start: a user signed up on one phone logs in on another with the phone
 * number, birthday and the code texted to the number.
 */
@RunWith(HuggTestRunner.class)
public class LoginJobTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@After
	public void tearDown() {
		AppDriver.closeAll();
	}

	@Test
	public void logsInWithTheTextedCode() throws Exception {
		String tel = Backend.uniquePhone();
		SignUpJobTest.signUp(new AppDriver(), "花子", tel);
		String userId = Preferences.getString2(AppDriver.app(), "user_id");

		PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit().clear().commit();
		KiiUser.logOut();
		AppDriver device = new AppDriver();
		UserRegistActivity form = SignUpJobTest.openSignUp(device);
		form.findViewById(R.id.loginButton).performClick();
		UserLoginActivity login = device.await(UserLoginActivity.class);
		((EditText) login.findViewById(R.id.telEdittext)).setText(tel);
		login.onDateSet(null, 1990, 0, 1);
		login.findViewById(R.id.loginButton).performClick();
		device.await(UserAuthCodeInputActivity.class);
		AppDriver.app().sendBroadcast(SmsDelivery.received("+8190000000", SmsOutbox.last("+81" + tel.substring(1))));
		device.awaitShown(UserCheckInvitationStatusActivity.class);

		assertEquals(userId, Preferences.getString2(AppDriver.app(), "user_id"));
	}
}
