package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushChannel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import me.pelrenia.android.util.Preferences;

/**
 * The push and notification-settings jobs: a message the partner posts reaches GCMIntentService,
 * which notifies or keeps quiet as the settings screen left the switches.
 */
@RunWith(HuggTestRunner.class)
public class PushJobTest {

	private Application app;
	private CoupleFixture couple;
	private String registrationId;

	/** The partner posts a text message, and the push service carries its id to this device. */
	private void partnerPosts(String text) throws Exception {
		pushed(couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", text));
	}

	/** The push service carries the id of a new object of the message bucket to this device. */
	private void pushed(KiiObject message) throws Exception {
		Map<String, String> data = new HashMap<String, String>();
		data.put("bucketID", "message");
		data.put("objectID", message.getString("_id"));
		data.put("type", "DATA_OBJECT_CREATED");
		shadowOf(app).clearStartedServices();
		assertTrue(PushChannel.send(registrationId, data));
		Intent delivered = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), delivered.getComponent().getClassName());
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, delivered).create().startCommand(0, 1).get();
		// The intent is handled on the service's own thread.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
	}

	private Notification shown() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		java.util.List<Notification> all = shadowOf(manager).getAllNotifications();
		return all.isEmpty() ? null : all.get(0);
	}

	@Test
	public void partnersMessageIsNotifiedAsTheSettingsScreenLeftTheSwitches() throws Exception {
		app = RuntimeEnvironment.getApplication();
		couple = CoupleFixture.create(app);
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		ShadowLooper.idleMainLooper();
		registrationId = GCMRegistrar.getRegistrationId(app);
		// Another app is in front.
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
		// The board's first opening saves a placeholder into the empty bucket and deletes it again.
		// Its push, read before the delete, has no user_id: the service reads it again in the
		// background, and no thread fails (HuggTestRunner checks after the test).
		KiiObject placeholder = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message").object();
		placeholder.set("TMP1", 1);
		placeholder.save();
		pushed(placeholder);
		placeholder.delete();

		ActivityController<NotificationSettingsActivity> settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup();
		settings.get().findViewById(R.id.notification_button_1).performClick();
		// While push is off the preview switch does not move.
		settings.get().findViewById(R.id.pop_up_settings).performClick();
		assertTrue(Preferences.getBooleanOrDefault(app, "preview_enable", true));
		settings.pause().stop();

		partnerPosts("おはよう");
		assertNull(shown());

		settings.restart().start().resume();
		settings.get().findViewById(R.id.notification_button_1).performClick();
		settings.get().findViewById(R.id.pop_up_settings).performClick();
		assertFalse(Preferences.getBooleanOrDefault(app, "preview_enable", true));
		settings.get().findViewById(R.id.sound_setting).performClick();
		final NotificationSettingsActivity screen = settings.get();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		settings.pause().stop().destroy();

		partnerPosts("今夜は何を食べる?");
		Notification notification = shown();
		assertEquals("メッセージが届いています。", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(Preferences.getBooleanOrDefault(app, "push_enable", false));
		assertFalse(Preferences.getBooleanOrDefault(app, "sound_enable", true));
	}
}
