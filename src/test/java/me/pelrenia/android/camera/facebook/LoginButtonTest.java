/*
 * Drives a LoginButton through one sign-in and one sign-out in a bare Robolectric activity. It
 * reads the resource id of the shown drawable to tell the button's state, and reloads a fresh
 * FacebookSession from FacebookSessionStore to check what was kept.
 */
package me.pelrenia.android.camera.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.R;

@RunWith(HuggTestRunner.class)
public class LoginButtonTest {

	/** Signing in keeps the session for the next screen; signing out (on its request thread) drops it. */
	@Test
	public void signInIsStoredAndSignOutClearsIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FacebookSession session = new FacebookSession("app");
		LoginButton button = new LoginButton(activity);
		button.setup(activity, session);
		assertEquals(R.drawable.login_button, shadowOf(button.getDrawable()).getCreatedFromResId());

		button.performClick();
		assertTrue(session.isLoggedIn());
		// A fresh session with the same app id loads true only if the sign-in was written to
		// storage, not just kept in the session object.
		assertTrue(FacebookSessionStore.loadSession(new FacebookSession("app"), activity));
		assertEquals(R.drawable.logout_button, shadowOf(button.getDrawable()).getCreatedFromResId());

		button.performClick();
		// Each pass sleeps and then runs the tasks posted to the main looper, until the login
		// drawable is back or five seconds pass.
		long end = System.currentTimeMillis() + 5000;
		while (shadowOf(button.getDrawable()).getCreatedFromResId() != R.drawable.login_button
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(R.drawable.login_button, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertFalse(session.isLoggedIn());
		assertFalse(FacebookSessionStore.loadSession(new FacebookSession("app"), activity));
	}
}
