/*
 * Creates a new ticket object in a group's ticket bucket from a Status and saves it, reporting
 * through TicketSaveCallback. Nothing is looked up first, so each call saves a new object even if
 * one with the same ids already exists.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.Status;

public class TicketSaver {
	protected TicketSaver() {
	}

	TicketSaveListener listener;
	private KiiObjectCallBack saveCallback = new TicketSaveCallback(this);
	
	public void saveTicketRecord(TicketSaveListener listener,
			String groupUrl, Status ticketState) {
		this.listener = listener;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUrl));
		KiiBucket bucket = group.bucket(TicketStore.BUCKET_NAME);
		KiiObject newTicket = bucket.object();
		// The Status getters do not match the stored keys by name: getState fills couple_id,
		// getValue fills user_id, getGroup fills message_id and getError fills value.
		newTicket.set("couple_id", ticketState.getState());
		newTicket.set("user_id", ticketState.getValue());
		newTicket.set("message_id", ticketState.getGroup());
		newTicket.set("value", ticketState.getError());
		newTicket.set("ticket_used_status", ticketState.getDetail());
		newTicket.set("isHit", ticketState.getEnabled());
		newTicket.set("isRegistredTicket", ticketState.getPersisted());
		newTicket.save(saveCallback);
	}
}
