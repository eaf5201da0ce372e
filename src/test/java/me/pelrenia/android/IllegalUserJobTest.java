/*
 * Two tests stand a plain activity in for the board, register the board's IllegalUserReceiver on
 * it, and run IllegalUserDetectIntentService once per detect call against a couple record naming
 * whose phone number is taken. When it is mine, the receiver shows an alert that cannot be
 * cancelled, and the user is logged out only when its positive button is pressed. When it is the
 * partner's, no alert shows and the couple's message bucket holds one message even after two
 * detections. Both the service's looper and the main looper are idled, so the work and the
 * broadcast finish before the checks.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.query.KiiQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.service.IllegalUserDetectIntentService;
import me.pelrenia.android.util.Preferences;

/**
 * The illegal-user job: the alarm's service finds the couple's illegal_tel_user_id and the board's
 * receiver forces the logout.
 */
@RunWith(HuggTestRunner.class)
public class IllegalUserJobTest {

	/**
	 * A bare Activity rather than BoardActivity, so the receiver runs without the board's own
	 * loading.
	 */
	private Activity board;
	private CoupleFixture couple;

	@Before
	public void setUp() throws Exception {
		board = Robolectric.buildActivity(Activity.class).setup().get();
		couple = CoupleFixture.create(board);
		// What the board sets up before it registers the receiver.
		BoardActivity.actionLogger = UserActionLogger.getInstance(board);
		// The receiver listens for the service's ACTION_NAME broadcast, which is how a detection
		// reaches the logout.
		board.registerReceiver(new IllegalUserReceiver(), new IntentFilter(IllegalUserDetectIntentService.ACTION_NAME));
	}

	/** Marks the couple's phone number as taken by user, then runs the service as its alarm does. */
	private void detect(String user) throws Exception {
		// Each call saves a new couple object, so the partner test's second detect uses a second
		// record that names the same user.
		KiiObject coupleObject = Kii.bucket("couple").object();
		coupleObject.set("user_id1", couple.myUri);
		coupleObject.set("user_id2", couple.partnerUri);
		coupleObject.set("user_id2_name", "Ren");
		coupleObject.set("illegal_tel_user_id", user);
		coupleObject.save();
		// The service finds the couple through this stored URI.
		Preferences.commitString(board, "couple_id", coupleObject.toUri().toString());
		// Logged out before the service runs; the first test then finds a user logged in, so the
		// service's run signs one in again.
		KiiUser.logOut();

		IllegalUserDetectIntentService service = Robolectric.buildService(IllegalUserDetectIntentService.class,
				new Intent(board, IllegalUserDetectIntentService.class)).create().startCommand(0, 1).get();
		// An IntentService works on its own thread; idling the looper in its mServiceLooper field
		// runs the queued intent to completion here.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		// The main looper then delivers the service's broadcast to the receiver.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aTakenNumberOfMineForcesTheLogout() throws Exception {
		detect(couple.myUri);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(board.getString(R.string.board_alert_logout), shadowOf(dialog).getMessage().toString());
		// The alert cannot be dismissed, and the user stays logged in until its button is pressed.
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(KiiUser.isLoggedIn());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The logout started by the click finishes once the main looper is idled.
		ShadowLooper.idleMainLooper();
		assertFalse(KiiUser.isLoggedIn());
	}

	@Test
	public void thePartnersTakenNumberIsToldOnTheBoardOnceWithoutLogout() throws Exception {
		detect(couple.partnerUri);
		// Detecting twice shows that the partner's case posts its board message only once.
		detect(couple.partnerUri);

		// Null means no alert dialog was shown at any point in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		KiiGroup group = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		assertEquals(1, group.bucket("message").query(new KiiQuery()).getResult().size());
	}
}
