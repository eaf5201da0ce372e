/*
 * Stand-in for com.google.android.gcm.GCMBaseIntentService of the GCM client library (not served by
 * any registry): the IntentService that PushChannel, the push stand-in, hands its intents to. It
 * turns them into the callbacks the app overrides, taking messages only from its own senders.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (PushChannel.REGISTRATION.equals(action)) {
			String error = intent.getStringExtra("error");
			String unregistered = intent.getStringExtra("unregistered");
			String registrationId = intent.getStringExtra("registration_id");
			if (error != null) {
				onError(context, error);
			} else if (unregistered != null) {
				onUnregistered(context, unregistered);
			} else if (registrationId != null) {
				onRegistered(context, registrationId);
			}
		} else if (PushChannel.RECEIVE.equals(action) && isFromSender(intent.getStringExtra("from"))) {
			onMessage(context, intent);
		}
	}

	/** Messages are taken only from the senders this service was made with. */
	private boolean isFromSender(String sender) {
		for (String senderId : senderIds) {
			if (senderId.equals(sender)) {
				return true;
			}
		}
		return false;
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
