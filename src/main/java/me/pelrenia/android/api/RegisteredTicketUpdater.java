/*
 * Sets the isRegistredTicket flag on the ticket matched by couple, user and message id.
 * updateRegistered stores the listener and the flag and runs the query.
 * RegisteredTicketQueryCallback saves the first match through saveRegisteredFlag, and
 * RegisteredTicketSaveCallback reports the result. No new ticket is created when nothing matches.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class RegisteredTicketUpdater {
	protected RegisteredTicketUpdater() {
	}

	TicketSaveListener listener;
	private boolean registered;
	private KiiQueryCallBack<KiiObject> queryCallback = new RegisteredTicketQueryCallback(this);
	private KiiObjectCallBack saveCallback = new RegisteredTicketSaveCallback(this);
	
	/**
	 * Writes the flag stored by updateRegistered onto the object that the query callback found.
	 */
	final void saveRegisteredFlag(KiiObject ticketObject) {
		ticketObject.set("isRegistredTicket", registered);
		ticketObject.save(saveCallback);
	}

	public void updateRegistered(TicketSaveListener listener, String groupUrl,
			String coupleId, String userId, String messageId, boolean registerd) {
		this.listener = listener;
		this.registered = registerd;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUrl));
		KiiBucket bucket = group.bucket(TicketStore.BUCKET_NAME);
		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals("couple_id", coupleId),
				KiiClause.equals("user_id", userId),
				KiiClause.equals("message_id", messageId)
				));
		bucket.query(queryCallback, query);
	}
}
