package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.util.Preferences;
import stubserver.AppServer;
import stubserver.SmsOutbox;

/**
 * Job 4 from the app's start: a user signed up on one phone logs in on another with the phone
 * number, birthday and the code texted to the number, or got by calling the IVR.
 */
@RunWith(HuggTestRunner.class)
public class LoginJobTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** On a fresh phone, opens the login and logs in with tel. */
	static UserLoginActivity logIn(AppDriver device, String tel) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit().clear().commit();
		KiiUser.logOut();
		UserRegistActivity form = SignUpJobTest.openSignUp(device);
		form.findViewById(R.id.loginButton).performClick();
		UserLoginActivity login = device.await(UserLoginActivity.class);
		((EditText) login.findViewById(R.id.telEdittext)).setText(tel);
		login.onDateSet(null, 1990, 0, 1);
		login.findViewById(R.id.loginButton).performClick();
		return login;
	}

	/** On a fresh phone, opens the login for tel and asks for a code. */
	static UserAuthCodeInputActivity askForCode(AppDriver device, String tel) throws Exception {
		logIn(device, tel);
		return device.await(UserAuthCodeInputActivity.class);
	}

	/** A phone number with letters in it is refused before anything is sent. */
	@Test
	public void refusesAMalformedPhoneNumber() throws Exception {
		AppDriver device = new AppDriver();
		UserLoginActivity login = logIn(device, "090-12ab-5678");
		device.settle();

		assertTrue(device.current() == login);
		TextView error = (TextView) login.findViewById(R.id.errorTextview);
		assertEquals("・" + login.getString(R.string.user_error_tel_num), error.getText().toString());
	}

	@Test
	public void logsInWithTheTextedCode() throws Exception {
		String tel = Backend.uniquePhone();
		SignUpJobTest.signUp(new AppDriver(), "花子", tel);
		String userId = Preferences.getStringOrEmpty(AppDriver.app(), "user_id");
		AppDriver device = new AppDriver();
		askForCode(device, tel);
		AppDriver.app().sendBroadcast(SmsDelivery.received("+8190000000", SmsOutbox.last("+81" + tel.substring(1))));
		device.awaitShown(UserCheckInvitationStatusActivity.class);
		// No invitation sent or received: on to the invite screen.
		device.await(UserPartnerInviteActivity.class);
		assertEquals(userId, Preferences.getStringOrEmpty(AppDriver.app(), "user_id"));
	}

	/** Login to a couple whose record holds neither my sex nor my profile reaches the board. */
	@Test
	public void logsInToACoupleRecordWithoutMySex() throws Exception {
		String tel = Backend.uniquePhone();
		SignUpJobTest.signUp(new AppDriver(), "花子", tel);
		KiiObject couple = Kii.bucket("couple").object();
		couple.set("couple_group_id", Preferences.getStringOrEmpty(AppDriver.app(), "couple_group_id"));
		couple.set("couple_status", 1);
		couple.set("user_id1", Preferences.getStringOrEmpty(AppDriver.app(), "user_id"));
		couple.set("user_id2", Backend.register(Backend.unique(), Backend.uniquePhone(), "19860523", true).toUri().toString());
		couple.set("user_id2_sex", 1);
		couple.save();
		AppDriver device = new AppDriver();
		askForCode(device, tel);
		AppDriver.app().sendBroadcast(SmsDelivery.received("+8190000000", SmsOutbox.last("+81" + tel.substring(1))));
		device.awaitShown(UserCheckInvitationStatusActivity.class);
		device.await(BoardActivity.class);
	}

	/**
	 * Login by call, for one of a couple: the app dials the IVR number, then polls until the IVR has
	 * given the number a code, and routes the couple to the board.
	 */
	@Test
	public void logsInByCallingTheIvr() throws Exception {
		String tel = PairingJobTest.pairThroughApp();
		AppDriver.closeAll();
		String userId = Preferences.getStringOrEmpty(AppDriver.app(), "user_id");
		AppDriver device = new AppDriver();
		askForCode(device, tel).findViewById(R.id.authenticate_by_tel_button).performClick();
		UserAuthenticateByTelActivity byTel = device.await(UserAuthenticateByTelActivity.class);
		byTel.findViewById(R.id.ok_button).performClick();
		Intent call = shadowOf(byTel).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CALL, call.getAction());

		AppServer.ivrCall(tel);
		shadowOf(byTel).receiveResult(call, Activity.RESULT_OK, null);
		device.awaitShown(UserCheckInvitationStatusActivity.class);
		device.await(BoardActivity.class);
		assertEquals(userId, Preferences.getStringOrEmpty(AppDriver.app(), "user_id"));
	}
}
