/*
 * Tests InvitedGuestTelCheckingIntentService against the backend that Backend.start brings up.
 * Setup registers a guest, logs out and leaves the guest's name, birthday and phone number in
 * Preferences. invite saves couple records for that phone number as a separate inviter, and
 * runService calls onHandleIntent directly and returns the broadcasts sent during the call. The
 * tests expect the service to sign the guest in from the stored details and to broadcast once,
 * with INVITE_TYPE true, only for an unpaired, recent invitation from a verified inviter.
 */
package me.pelrenia.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.util.Preferences;

@RunWith(HuggTestRunner.class)
public class InvitedGuestTelCheckingIntentServiceTest {

	private Context context;
	private String guestName;
	private String guestPhone;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		context = RuntimeEnvironment.getApplication();
		guestName = Backend.unique();
		guestPhone = Backend.uniquePhone();
		// The guest is registered with the birthday string in the place other tests pass a
		// password, and the same string is stored as the birthday below. After the logout, the
		// service can only sign in from these stored details.
		Backend.register(guestName, guestPhone, "19900101", true);
		KiiUser.logOut();
		Preferences.commitString(context, "login_name", guestName);
		Preferences.commitString(context, "birthday", "19900101");
		Preferences.commitString(context, "phone_number", guestPhone);
	}

	/** Saves, as the inviting user, an invitation of the guest's phone number. */
	private void invite(boolean verifiedInviter, int coupleStatus, long age) throws Exception {
		KiiUser inviter = Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", verifiedInviter);
		KiiObject couple = Kii.bucket("couple").object();
		couple.set("invite_user_id", inviter.toUri().toString());
		couple.set("invieted_guest_tel", guestPhone);
		couple.set("couple_status", coupleStatus);
		// The timestamp is set age milliseconds in the past: 1000 makes a fresh invitation, and 2
		// * 86400000 makes one two days old.
		couple.set("invite_timestamp", System.currentTimeMillis() - age);
		couple.save();
		// Logging the inviter out leaves no current user, so any signed-in user seen afterwards
		// comes from the service's own sign-in.
		KiiUser.logOut();
	}

	private List<Intent> runService() {
		// Clearing first keeps broadcasts from setup or earlier runs out of the returned list.
		shadowOf((Application) context).clearBroadcastIntents();
		InvitedGuestTelCheckingIntentService service = Robolectric.buildIntentService(
				InvitedGuestTelCheckingIntentService.class).create().get();
		// Calling onHandleIntent on the test thread finishes the work before the broadcasts are
		// read.
		service.onHandleIntent(new Intent(InvitedGuestTelCheckingIntentService.CHECKING_ACTION));
		return shadowOf((Application) context).getBroadcastIntents();
	}

	@Test
	public void logsTheGuestInAndReportsAPendingInvitation() throws Exception {
		invite(true, 0, 1000);

		List<Intent> sent = runService();

		assertEquals(guestName, KiiUser.getCurrentUser().getString("loginName"));
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).getBooleanExtra(InvitedGuestTelCheckingIntentService.INVITE_TYPE, false));
	}

	@Test
	public void ignoresPairedExpiredAndUnverifiedInvitations() throws Exception {
		// Each invitation fails one condition: couple_status 1, an age of two days, or an
		// unverified inviter. None may broadcast, but the guest must still be signed in.
		invite(true, 1, 1000);
		invite(true, 0, 2 * 86400000L);
		invite(false, 0, 1000);

		assertEquals(0, runService().size());
		assertEquals(guestName, KiiUser.getCurrentUser().getString("loginName"));
	}
}
