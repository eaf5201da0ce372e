/*
 * Stand-in for the push service behind the GCM client library (the GCM servers and the system
 * broadcasts that carry their answers to the app). It runs in this JVM, which is one device:
 *
 * - GCMRegistrar.register asks it for a registration id. It makes one (the same one again while the
 *   app stays registered) and delivers the answer as the REGISTRATION intent.
 * - The server stand-ins of the app's servers push with send(registrationId, data), through the stub
 *   server's GcmQueue.enqueue. A message to a registration id of this device is delivered as the
 *   RECEIVE intent with data as its extras and the registering sender as "from". Every message is
 *   also kept per registration id (messagesTo), for a device that is not in this JVM
 *   (the partner's phone).
 *
 * Delivering an intent does what the device does with it: it is broadcast to the app's package
 * (the receivers that listen for c2dm intents, such as the promotion SDK's CloudReceiver) and
 * handed to the app's <package>.GCMIntentService with startService, as the library's broadcast
 * receiver does. Under Robolectric a started service is only recorded; a test runs it with
 * Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PushChannel {

	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/** Registration ids of this device: id -> the registered app. */
	private static final Map<String, Registration> registrations = new HashMap<String, Registration>();
	/** Every message sent, by registration id. */
	private static final Map<String, List<Map<String, String>>> sent = new HashMap<String, List<Map<String, String>>>();

	private PushChannel() {
	}

	/**
	 * Pushes data to the device holding registrationId. Returns true when that device is this one
	 * and the message was delivered to the app; the message is kept either way.
	 */
	public static boolean send(String registrationId, Map<String, String> data) {
		Registration registration;
		synchronized (PushChannel.class) {
			List<Map<String, String>> messages = sent.get(registrationId);
			if (messages == null) {
				messages = new ArrayList<Map<String, String>>();
				sent.put(registrationId, messages);
			}
			messages.add(new HashMap<String, String>(data));
			registration = registrations.get(registrationId);
		}
		if (registration == null) {
			return false;
		}
		Intent intent = new Intent(RECEIVE);
		for (Map.Entry<String, String> entry : data.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		intent.putExtra("from", registration.sender);
		deliver(registration.context, intent);
		return true;
	}

	/** The messages sent to registrationId so far, oldest first. */
	public static synchronized List<Map<String, String>> messagesTo(String registrationId) {
		List<Map<String, String>> messages = sent.get(registrationId);
		return messages == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(messages);
	}

	/** Registers the app of context for the senders; the answer arrives as the REGISTRATION intent. */
	static void register(Context context, String[] senderIds) {
		Context app = context.getApplicationContext();
		Intent intent = new Intent(REGISTRATION);
		if (senderIds == null || senderIds.length == 0) {
			intent.putExtra("error", "INVALID_SENDER");
			deliver(app, intent);
			return;
		}
		String registrationId = GCMRegistrar.getRegistrationId(app);
		synchronized (PushChannel.class) {
			if (registrationId.length() == 0 || !registrations.containsKey(registrationId)) {
				registrationId = "stub-" + UUID.randomUUID().toString();
			}
			// This JVM is one device: a new registration of the app replaces any earlier one.
			forget(app.getPackageName());
			registrations.put(registrationId, new Registration(app, senderIds[0]));
		}
		GCMRegistrar.storeRegistrationId(app, registrationId);
		intent.putExtra("registration_id", registrationId);
		deliver(app, intent);
	}

	/** Unregisters the app of context; the answer names the registration id it held. */
	static void unregister(Context context) {
		Context app = context.getApplicationContext();
		String registrationId = GCMRegistrar.getRegistrationId(app);
		synchronized (PushChannel.class) {
			forget(app.getPackageName());
		}
		GCMRegistrar.storeRegistrationId(app, "");
		Intent intent = new Intent(REGISTRATION);
		intent.putExtra("unregistered", registrationId);
		deliver(app, intent);
	}

	private static void forget(String packageName) {
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, Registration> entry : registrations.entrySet()) {
			if (entry.getValue().context.getPackageName().equals(packageName)) {
				ids.add(entry.getKey());
			}
		}
		for (String id : ids) {
			registrations.remove(id);
		}
	}

	private static void deliver(Context app, Intent intent) {
		String packageName = app.getPackageName();
		intent.addCategory(packageName);
		Intent broadcast = new Intent(intent);
		broadcast.setPackage(packageName);
		app.sendBroadcast(broadcast);
		Intent service = new Intent(intent);
		service.setClassName(packageName, GCMRegistrar.serviceClassName(app));
		app.startService(service);
	}

	private static final class Registration {
		final Context context;
		final String sender;

		Registration(Context context, String sender) {
			this.context = context;
			this.sender = sender;
		}
	}
}
