/*
 * Sets the isRegistredTicket flag on a ticket found by its id in a group's ticket bucket.
 * lookupRegistered stores the listener and the flag, then queries by _id.
 * RegisteredTicketLookupCallback passes the first match to saveRegisteredFlag, and
 * RegisteredTicketLookupSaveCallback reports the saved status.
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

/**
 * IDから登録済みフラグを記録するクラス
 */
public class RegisteredTicketLookup {
	protected RegisteredTicketLookup() {
	}

	TicketSaveListener listener;
	private boolean registered;
	private KiiQueryCallBack<KiiObject> queryCallback = new RegisteredTicketLookupCallback(this);
	private KiiObjectCallBack saveCallback = new RegisteredTicketLookupSaveCallback(this);
	
	/**
	 * Writes the flag stored by lookupRegistered, so it is only meaningful after that call has run
	 * on this instance.
	 */
	final void saveRegisteredFlag(KiiObject ticketObject) {
		ticketObject.set("isRegistredTicket", registered);
		ticketObject.save(saveCallback);
	}

	public void lookupRegistered(TicketSaveListener listener,
			String groupUrl, String ticketId, boolean registerd) {
		this.listener = listener;
		this.registered = registerd;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUrl));
		KiiBucket bucket = group.bucket(TicketStore.BUCKET_NAME);
		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals("_id", TicketStore.toObjectId(ticketId))
				));
		bucket.query(queryCallback, query);
	}
}
