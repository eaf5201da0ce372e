/*
 * Tests the quick-reply push dialog. The first test sends a data-object-created push for the
 * partner's message while the launcher is the top task, runs GCMIntentService on its own looper,
 * and expects it to start PushDialog. Tapping the dialog's first stamp closes it and must leave a
 * message in the couple group's message bucket, with my user_id and the stamp's title as
 * illust_message_id. The second test builds the dialog from saved state with an empty
 * PushMessageQueue, and expects it to finish at once and leave PushDialog.instance null.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushChannel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import me.pelrenia.android.model.Illust;
import me.pelrenia.android.push.PushDialog;
import me.pelrenia.android.push.PushMessageQueue;

/**
 * The quick reply: while another app is in front, the partner's message opens the push dialog over
 * the lock screen, and a stamp tapped there is posted to the couple's board.
 */
@RunWith(HuggTestRunner.class)
public class PushReplyJobTest {

	@Test
	public void aStampTappedInThePushDialogReachesTheCouplesBoard() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final CoupleFixture couple = CoupleFixture.create(app);
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		// Idling the main looper lets whatever register posted there run before the registration
		// id is read for the send.
		ShadowLooper.idleMainLooper();
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		// With the launcher as top task, another app is in front, the case in which the dialog is
		// expected.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
		// The device's notification sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));

		// The message is saved as the partner, with user_id set to the partner's URI, so it counts
		// as the partner's post.
		KiiObject message = couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", "おはよう");
		Map<String, String> data = new HashMap<String, String>();
		data.put("bucketID", "message");
		data.put("objectID", message.getString("_id"));
		data.put("type", "DATA_OBJECT_CREATED");
		// Clearing the list makes the next started service the one this push starts.
		shadowOf(app).clearStartedServices();
		assertTrue(PushChannel.send(GCMRegistrar.getRegistrationId(app), data));
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		// The IntentService handles the intent on its own looper; idling that looper runs the
		// handling before the assertions.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();

		// The dialog is started from the application context, so it is read from the application's
		// started activities.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PushDialog.class.getName(), opened.getComponent().getClassName());
		PushDialog dialog = Robolectric.buildActivity(PushDialog.class, opened).setup().get();
		View stamp = dialog.findViewById(R.id.gallery).findViewById(R.id.illust0);
		// The stamp's Illust tag supplies the title that the saved message must carry as
		// illust_message_id.
		final String sent = ((Illust) stamp.getTag()).getTitle();
		stamp.performClick();
		// The dialog closes on the tap itself, before the post reaches the backend.
		assertTrue(dialog.isFinishing());

		final KiiGroup group = KiiGroup.createByUri(Uri.parse(couple.groupUri));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				List<KiiObject> found = group.bucket("message").query(new KiiQuery()).getResult();
				for (KiiObject object : found) {
					// Defaults of "" let objects lacking either field, such as the partner's text
					// message, be skipped instead of throwing.
					if (couple.myUri.equals(object.getString("user_id", "")) && sent.equals(object.getString("illust_message_id", ""))) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * The dialog that the system brings back after the app's process died finds no pushed message
	 * to show: it closes, and lets the next push open a dialog of its own.
	 */
	@Test
	public void aDialogRestoredWithNoPushedMessageCloses() throws Exception {
		// The queue is a singleton, so messages left by an earlier test would otherwise reach this
		// dialog.
		PushMessageQueue.getInstance().clearMessages();

		// Passing a Bundle to setup mimics a restore from saved state, with no push intent behind
		// it.
		PushDialog dialog = Robolectric.buildActivity(PushDialog.class).setup(new Bundle()).get();

		assertTrue(dialog.isFinishing());
		// The static instance is checked as well, so the dialog must both finish and stop
		// registering itself as the open one.
		assertNull(PushDialog.instance);
	}
}
