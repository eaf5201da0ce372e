package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.util.Preferences;
import stubserver.SmsOutbox;

/**
 * Jobs 2 and 3 from the app's start: the intro pages, then sign-up by phone number with the code
 * the server texts, read from the incoming SMS.
 */
@RunWith(HuggTestRunner.class)
public class SignUpJobTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** From the first launch through the intro to the sign-up form. */
	static UserRegistActivity openSignUp(AppDriver device) throws Exception {
		device.launch();
		device.await(Start02Activity.class).findViewById(R.id.btn1).performClick();
		device.await(Start03Activity.class).findViewById(R.id.btn1).performClick();
		device.await(Start04Activity.class).findViewById(R.id.btn1).performClick();
		return device.await(UserRegistActivity.class);
	}

	static void fillIn(UserRegistActivity form, String name, String tel) {
		((EditText) form.findViewById(R.id.nameEdittext)).setText(name);
		((RadioGroup) form.findViewById(R.id.genderRadiogroup)).check(R.id.femaleRadio);
		((EditText) form.findViewById(R.id.telEdittext)).setText(tel);
		form.onDateSet(null, 1990, 0, 1);
		((CheckBox) form.findViewById(R.id.policyCheckbox)).setChecked(true);
		form.findViewById(R.id.okButton).performClick();
	}

	/**
	 * Signs up a new user through the app (intro, form, texted code) and returns once the
	 * invitation-status screen has opened.
	 */
	static String signUp(AppDriver device, String name) throws Exception {
		return signUp(device, name, Backend.uniquePhone());
	}

	static String signUp(AppDriver device, String name, String tel) throws Exception {
		fillIn(openSignUp(device), name, tel);
		device.await(UserAuthCodeInputActivity.class);
		String intl = "+81" + tel.substring(1);
		AppDriver.app().sendBroadcast(SmsDelivery.received("+8190000000", SmsOutbox.last(intl)));
		device.awaitShown(UserCheckInvitationStatusActivity.class);
		return intl;
	}

	@Test
	public void signsUpWithTheTextedCode() throws Exception {
		AppDriver device = new AppDriver();
		String phone = signUp(device, "花子");

		assertTrue(device.shown.containsAll(java.util.Arrays.asList("Start03Activity", "Start04Activity")));
		assertEquals(phone, Preferences.getStringOrEmpty(AppDriver.app(), "phone_number"));
		KiiUser user = KiiUser.logIn(Preferences.getStringOrEmpty(AppDriver.app(), "login_name"), "19900101");
		assertTrue(user.getBoolean("phoneNumberVerified", false));
		System.out.println(device.describe());
	}

	/** A phone number with letters in it is refused before anything is sent. */
	@Test
	public void refusesAMalformedPhoneNumber() throws Exception {
		AppDriver device = new AppDriver();
		UserRegistActivity form = openSignUp(device);
		fillIn(form, "花子", "090-12ab-5678");
		device.step();

		assertTrue(device.current() == form);
		TextView error = (TextView) form.findViewById(R.id.error_text);
		assertEquals("・" + form.getString(R.string.user_error_tel_num), error.getText().toString());
	}
}
