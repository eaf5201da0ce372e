/*
 * Inflates each screen's layout detached from any parent and checks, id by id, that findViewById
 * returns an instance of the class the test names. Both tests share inflate and assertView, and a
 * view that is absent fails the same way as one of the wrong type.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-up and SMS-code screens inflate from their layouts, and every view their activities look
 * up is there, of the type the code casts it to.
 */
@RunWith(HuggTestRunner.class)
public class LayoutsTest {

	/**
	 * A null parent means the root is not attached, so only the inflated view tree is checked
	 * here.
	 */
	private static View inflate(int layout) {
		return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
	}

	private static void assertView(View root, int id, Class<?> type) {
		View view = root.findViewById(id);
		// isInstance is false for null, so a missing id fails too. The message names the entry and
		// what was found, for example "telEdittext is a android.widget.TextView" when the type is
		// wrong.
		assertTrue(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " is a "
				+ (view == null ? "missing view" : view.getClass().getName()), type.isInstance(view));
	}

	@Test
	public void signUpScreenHoldsWhatUserRegistActivityLooksUp() {
		View root = inflate(R.layout.user_regist);
		assertView(root, R.id.nameEdittext, EditText.class);
		assertView(root, R.id.telEdittext, EditText.class);
		// Only TextView is required, and EditText extends TextView, so either widget passes here.
		assertView(root, R.id.birthdayEdittext, TextView.class);
		assertView(root, R.id.detailScrollview, ScrollView.class);
		assertView(root, R.id.policyCheckbox, CheckBox.class);
		assertView(root, R.id.error_text, TextView.class);
		assertView(root, R.id.okButton, Button.class);
		assertView(root, R.id.loginButton, Button.class);
		assertView(root, R.id.terms_text, TextView.class);
		// The direct cast fails the test with an exception if the group is absent or is not a
		// RadioGroup. Checking femaleRadio and reading it back shows that the group accepts and
		// reports that selection.
		RadioGroup gender = (RadioGroup) root.findViewById(R.id.genderRadiogroup);
		gender.check(R.id.femaleRadio);
		assertEquals(R.id.femaleRadio, gender.getCheckedRadioButtonId());
	}

	@Test
	public void smsCodeScreenHoldsWhatUserAuthCodeInputActivityLooksUp() {
		View root = inflate(R.layout.user_authcode_input);
		assertView(root, R.id.authcodeEdittext, EditText.class);
		assertView(root, R.id.errorTextview, TextView.class);
		assertView(root, R.id.detailScrollview, ScrollView.class);
		assertView(root, R.id.okButton, Button.class);
		// ImageButton is not a subclass of Button, so these two button types cannot stand in for
		// each other in the checks.
		assertView(root, R.id.resend_auth_code_button, ImageButton.class);
		assertView(root, R.id.reissueButton, Button.class);
		assertView(root, R.id.authenticate_by_tel_button, ImageButton.class);
		assertView(root, R.id.telResetButton, Button.class);
		// One of the two blocks is shown at a time, so both must be there to switch.
		assertView(root, R.id.registerd_contents, View.class);
		assertView(root, R.id.login_contents, View.class);
	}
}
