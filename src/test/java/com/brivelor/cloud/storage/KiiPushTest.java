/*
 * Checks push delivery between the two members of a couple group. setUp registers the partner,
 * then the current user, installing a distinct device id after each register, and builds a group
 * of the two through Backend.createGroup. The user left current by setUp is the one whose
 * subscriptions are made. Each test then logs in as the partner to send or save, and
 * PushChannel.messagesTo shows what reached each device.
 */
package com.brivelor.cloud.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.google.android.gcm.PushChannel;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;

/**
 * Push through the couple group as the app does it: the topic PushSubscribeTask subscribes to, the
 * message PartnerPushTask sends to it, and the bucket subscriptions of BucketSubscribeTask.
 */
@RunWith(HuggTestRunner.class)
public class KiiPushTest {

	private String partnerName;
	private String partnerDevice;
	private String myDevice;
	private KiiGroup couple;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		partnerName = Backend.unique();
		KiiUser partner = Backend.register(partnerName, Backend.uniquePhone(), "pass1234", true);
		// Each install follows the register of its user, so each device id is tied to that user.
		partnerDevice = "APA91" + Backend.unique();
		KiiUser.pushInstallation().install(partnerDevice);
		KiiUser me = Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		myDevice = "APA91" + Backend.unique();
		KiiUser.pushInstallation().install(myDevice);
		couple = KiiGroup.createByUri(Uri.parse(Backend.createGroup(me.toUri().toString(), partner.toUri().toString())));
	}

	@Test
	public void partnersMessageReachesTheSubscribedDevice() throws Exception {
		KiiTopic topic = couple.topic("huggpush");
		KiiPushSubscription subscription = KiiUser.getCurrentUser().pushSubscription();
		try {
			// Before save the topic does not exist on the server, so even asking about the
			// subscription fails with 404.
			subscription.isSubscribed(topic);
			fail("a topic that does not exist");
		} catch (NotFoundException e) {
			assertEquals(404, e.getStatus());
		}
		topic.save();
		// After save the topic exists, but nobody is subscribed yet.
		assertFalse(subscription.isSubscribed(topic));
		subscription.subscribe(topic);
		assertTrue(subscription.isSubscribed(topic));

		// Sending as the partner checks that the message goes from one member to the other.
		KiiUser.logIn(partnerName, "pass1234");
		APNSMessage apns = APNSMessage.builder().withSound("default").withAlertBody("hello").build();
		// Every send flag is off, so the delivered payload omits the added fields; the test checks
		// that sender is absent.
		couple.topic("huggpush").sendMessage(KiiPushMessage.buildWith(new KiiPushMessage.Data()).withAPNSMessage(apns)
				.sendSender(false).sendAppID(false).sendTopicId(false).sendWhen(false).sendOrigin(false)
				.sendObjectScope(false).build());

		List<Map<String, String>> received = PushChannel.messagesTo(myDevice);
		assertEquals(1, received.size());
		assertFalse(received.get(0).containsKey("sender"));
		// The partner's device gets nothing, since only the current user subscribed.
		assertTrue(PushChannel.messagesTo(partnerDevice).isEmpty());
	}

	@Test
	public void objectSavedInASubscribedBucketIsPushed() throws Exception {
		// Subscribing to the group's message bucket pushes its object events to this user without
		// any topic.
		KiiUser.getCurrentUser().pushSubscription().subscribeBucket(couple.bucket("message"));

		KiiUser.logIn(partnerName, "pass1234");
		KiiObject message = couple.bucket("message").object();
		message.set("text", "hi");
		message.save();

		List<Map<String, String>> received = PushChannel.messagesTo(myDevice);
		assertEquals(1, received.size());
		// The push carries the event type, the bucket name and the object's id, which equals the
		// last path segment of its URI.
		assertEquals("DATA_OBJECT_CREATED", received.get(0).get("type"));
		assertEquals("message", received.get(0).get("bucketID"));
		assertEquals(message.toUri().getLastPathSegment(), received.get(0).get("objectID"));
	}
}
