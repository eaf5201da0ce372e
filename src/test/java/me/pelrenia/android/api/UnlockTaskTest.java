/*
 * Runs UnlockTask on a bare activity whose preferences hold two fresh phone numbers and a couple
 * id. It waits through Backend.await until the task stores a non-empty couple mail address, then
 * compares that address with the one the stub mail server issued for the couple id.
 */
package me.pelrenia.android.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.util.Preferences;
import stubserver.RegistMailServer;

@RunWith(HuggTestRunner.class)
public class UnlockTaskTest {

	/** A new couple registers its mail address, which the app keeps. */
	@Test
	public void coupleMailAddressIsRegisteredAndKept() throws Exception {
		Backend.start();
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Preferences.commitString(activity, "phone_number", Backend.uniquePhone());
		Preferences.commitString(activity, "partner_phone_number", Backend.uniquePhone());
		// Backend.unique gives each run its own couple id, which the final assertion looks up on
		// the stub server.
		String coupleId = "kiicloud://buckets/couple/objects/" + Backend.unique();
		Preferences.commitString(activity, "couple_id", coupleId);

		new UnlockTask(activity).execute();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Preferences.getStringOrEmpty(activity, "couple_mail_address").length() > 0;
			}
		});
		assertEquals(RegistMailServer.addressOf(coupleId), Preferences.getStringOrEmpty(activity, "couple_mail_address"));
	}
}
