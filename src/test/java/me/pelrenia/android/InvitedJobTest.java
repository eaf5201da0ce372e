/*
 * One test stores my phone number and a couple_status locally, saves an invitation to that number
 * from a newly registered inviter, and logs back in as me before opening the board. Building the
 * board must schedule the alarm that starts InvitedGuestTelCheckingIntentService. The test then
 * runs that service once itself, waits for the board to start UserPartnerSelectActivity, and
 * checks that the alarm is gone. polling searches the alarm manager's scheduled alarms for one
 * whose PendingIntent targets the service.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import me.pelrenia.android.service.InvitedGuestTelCheckingIntentService;
import me.pelrenia.android.util.Preferences;

/**
 * The invited job: while the board waits unpaired, the alarm's service finds an invitation to this
 * number and the board's receiver opens the partner selection.
 */
@RunWith(HuggTestRunner.class)
public class InvitedJobTest {

	@Test
	public void anInvitationToThisNumberOpensThePartnerSelection() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// The same fresh number is stored locally and written as invieted_guest_tel below, so the
		// invitation matches this phone.
		String phone = Backend.uniquePhone();
		Preferences.commitString(context, "phone_number", phone);
		// Stored with the same value the invitation carries in its own couple_status field.
		Preferences.commitInt(context, "couple_status", 0);
		KiiUser inviter = Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		KiiObject invitation = Kii.bucket("couple").object();
		invitation.set("invite_user_id", inviter.toUri().toString());
		invitation.set("invieted_guest_tel", phone);
		invitation.set("couple_status", 0);
		invitation.set("invite_timestamp", System.currentTimeMillis());
		invitation.save();
		// Logging in as me makes me the current user again after the inviter was registered.
		KiiUser.logIn(couple.myLogin, CoupleFixture.MY_PASSWORD);

		BoardJobTest.provideDataService();
		final BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		// Building the board must already have scheduled the polling alarm.
		assertTrue(polling(context));
		InvitedGuestTelCheckingIntentService service = Robolectric.buildService(InvitedGuestTelCheckingIntentService.class,
				new Intent(context, InvitedGuestTelCheckingIntentService.class)).create().startCommand(0, 1).get();
		// Runs the service's queued intent on its own looper instead of waiting for the alarm to
		// fire.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent started;
				// Drains every recorded start on each poll, since the board may start other
				// activities before the partner selection.
				while ((started = shadowOf(board).getNextStartedActivity()) != null) {
					if (UserPartnerSelectActivity.class.getName().equals(started.getComponent().getClassName())) {
						return true;
					}
				}
				return false;
			}
		});
		// Once the invitation has been found, no alarm for the service remains.
		assertFalse(polling(context));
	}

	/** Whether an alarm still starts InvitedGuestTelCheckingIntentService. */
	private static boolean polling(Context context) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Alarms without a PendingIntent are skipped; the rest are matched by the component
			// class of the intent saved in their PendingIntent.
			if (alarm.operation != null && InvitedGuestTelCheckingIntentService.class.getName()
					.equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return true;
			}
		}
		return false;
	}
}
