/*
 * Converts a stored message_attribute object into a Status, copying its id, text fields, two flags
 * and two timestamps through the KiiFieldUtils getters.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model2.Status;

/**
 * Base of TicketService: the tickets live in the group's "message_attribute" bucket.
 */
public class TicketStore
extends KiiFieldUtils
{
	static String BUCKET_NAME = "message_attribute";

	public static Status toStatus(KiiObject object) {
		Status message = null;
		try {
			message = new Status();;
			message.setName(getStringOrEmpty(object, "_id"));
			message.setState(getStringOrEmpty(object, "couple_id"));
			message.setValue(getStringOrEmpty(object, "user_id"));
			message.setGroup(getStringOrEmpty(object, "message_id"));
			message.setError(getStringOrEmpty(object, "value"));
			message.setDetail(getStringOrEmpty(object, "ticket_used_status"));
			message.setEnabled(getBooleanOrFalse(object, "isHit"));
			message.setPersisted(getBooleanOrFalse(object, "isRegistredTicket"));
			message.setCreatedAt(getLongOrZero(object, "_created"));
			message.setModifiedAt(getLongOrZero(object, "_modified"));
		}
		catch (Exception e) {
			// Any exception while copying yields null rather than a partly filled Status, so
			// callers must check for null.
			message = null;
		}
		return message;
	}
}
