/*
 * Drives the passcode flow end to end on Robolectric. A tap on the options screen's first row must
 * start SetPasswordActivity, where the same four digits typed twice close the screen, set the
 * pass_code_activated preference to "true" and store the code's MD5 hex in the user's
 * user_attribute object. The options screen is then stopped while the mocked task list shows the
 * launcher on top, and restarted with an empty list; it must then start EnterPasswordActivity
 * marked fromBg. A wrong code there shows the warning, clears the field and keeps the screen open,
 * while the right code closes it.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.pelrenia.android.util.Preferences;

/**
 * The passcode job: turned on from the options screen, asked for when the app comes back from the
 * background, a wrong code refused.
 */
@RunWith(HuggTestRunner.class)
public class PasscodeJobTest {

	@Test
	public void passcodeSetFromOptionsIsAskedOnReturnFromBackground() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The fixture registers a couple and keeps one partner logged in; myUri is that user's
		// URI.
		CoupleFixture couple = CoupleFixture.create(context);
		// The user's attribute object, as the sign-up keeps it.
		KiiObject attribute = Kii.bucket("user_attribute").object();
		// The attribute object is keyed by my URI, which is how the stored pass_code is found
		// again by the query below.
		attribute.set("user_id", couple.myUri);
		attribute.save();

		ActivityController<PasswordOptionsActivity> options = Robolectric.buildActivity(PasswordOptionsActivity.class).setup();
		options.get().findViewById(R.id.profile_password_on_Info_Row1).performClick();
		// Robolectric records rather than launches started activities, so the test builds the next
		// screen itself from the recorded intent.
		Intent next = shadowOf(options.get()).getNextStartedActivity();
		assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
		// Building from the recorded intent hands the set screen whatever extras the options
		// screen put on it.
		final SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
		// The row is labelled with what it opens.
		assertEquals(((TextView) ((ViewGroup) options.get().findViewById(R.id.profile_password_on_Info_Row1)).getChildAt(0)).getText().toString(),
				((TextView) set.findViewById(R.id.setPasscodeHeader)).getText().toString());
		EditText code = (EditText) set.findViewById(R.id.password);
		code.setText("2580");
		// The main looper is advanced 500 ms between the two entries. The screen is only expected
		// to finish after the second matching entry.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		code.setText("2580");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return set.isFinishing();
			}
		});
		// commons-codec gives the MD5 of the code's UTF-8 bytes as lowercase hex, the form
		// compared with the pass_code field.
		String md5 = new String(Hex.encodeHex(DigestUtils.md5("2580")));
		assertEquals("true", Preferences.getStringOrEmpty(context, "pass_code_activated"));
		KiiObject stored = Kii.bucket("user_attribute").query(new KiiQuery(KiiClause.equals("user_id", couple.myUri)))
				.getResult().get(0);
		assertEquals(md5, stored.getString("pass_code"));

		// The user leaves for the home screen, then comes back.
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		// While the options screen stops, the running-task list shows the launcher, not this app,
		// in front.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
		options.pause().stop();
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		options.restart().start().resume();
		Intent ask = shadowOf(options.get()).getNextStartedActivity();
		assertEquals(EnterPasswordActivity.class.getName(), ask.getComponent().getClassName());
		// The extra tells the enter screen it was opened on a return from the background.
		assertTrue(ask.getBooleanExtra("fromBg", false));

		final EnterPasswordActivity enter = Robolectric.buildActivity(EnterPasswordActivity.class, ask).setup().get();
		final EditText typed = (EditText) enter.findViewById(R.id.password);
		final TextView warning = (TextView) enter.findViewById(R.id.warningText);
		typed.setText("1111");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return warning.getText().toString().contains(enter.getString(R.string.pascodeWarnnigTextPart1));
			}
		});
		assertFalse(enter.isFinishing());
		// A refused code leaves the screen open and empties the field for the next try.
		assertEquals("", typed.getText().toString());

		typed.setText("2580");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return enter.isFinishing();
			}
		});
	}
}
