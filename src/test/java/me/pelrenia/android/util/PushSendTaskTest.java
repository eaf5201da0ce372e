/*
 * Sends a board message through PushSendTask and reads back what PushChannel recorded for the
 * partner's registration id. That id is this device's own GCM registration, and the partner's iOS
 * token is left blank. awaitPush polls until the given number of pushes exist and returns the last
 * of them, so the second send is read as the second push.
 */
package me.pelrenia.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;

@RunWith(HuggTestRunner.class)
public class PushSendTaskTest {

	/**
	 * A message reaches the partner's device as a push naming it; with the partner's preview off
	 * the push only says who wrote.
	 */
	@Test
	public void partnerGetsThePushOrOnlyTheSenderWithPreviewOff() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		// The device registers itself and its id is stored as the partner's, so pushes meant for
		// the partner can be read back from the same id.
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		final String partner = GCMRegistrar.getRegistrationId(app);
		Preferences.commitString(app, "partner_android_auth", partner);
		Preferences.commitString(app, "partner_ios_device_token", "");
		// The sender name set here reappears in the preview-off text as "太郎さんから…".
		Preferences.commitString(app, "name", "太郎");
		DataMessage message = new DataMessage();
		message.setTitle("おはよう");
		message.setMessageType(ServerMessageType.HUGGDataMessageTypeMessage);
		message.setText("m1");

		new PushSendTask(new PushNotifier(app), message).execute();
		// The push is expected to carry the title as message, "board" as type, the message type's
		// constant name, and the text as message.id.
		Map<String, String> push = awaitPush(partner, 1);
		assertEquals("おはよう", push.get("message"));
		assertEquals("board", push.get("type"));
		assertEquals("HUGGDataMessageTypeMessage", push.get("message.type"));
		assertEquals("m1", push.get("message.id"));

		// With the partner's preview off, the message field holds only the sender's name and a
		// fixed phrase instead of the title.
		Preferences.commitBoolean(app, "partner_preview_enable", false);
		new PushSendTask(new PushNotifier(app), message).execute();
		assertEquals("太郎さんからメッセージが届いています。", awaitPush(partner, 2).get("message"));
	}

	/**
	 * count is 1-based: count 2 waits for at least two pushes and returns messages.get(1), the
	 * second one.
	 */
	private static Map<String, String> awaitPush(final String registrationId, final int count) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PushChannel.messagesTo(registrationId).size() >= count;
			}
		});
		List<Map<String, String>> messages = PushChannel.messagesTo(registrationId);
		return messages.get(count - 1);
	}
}
