/*
 * Updates a ticket's used status, or creates the ticket when none exists. updateTicketFull stores
 * every argument in fields and queries the group's ticket bucket by couple, user and message id.
 * TicketUpdateQueryCallback then calls saveTicketObject or saveNewTicket, both of which read those
 * fields, and TicketUpdateSaveCallback reports the result. The other public methods only fill in
 * defaults and delegate to updateTicketFull.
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
 * データを新規作成、もしくはステータスを変更する。
 */
public class TicketUpdater {
	protected TicketUpdater() {
	}
	
	TicketSaveListener listener;
	private String url;
	private String coupleId;
	private String userId;
	private String messageId;
	private String ticketUsedStatus;
	private boolean hit;
	/**
	 * When true, isHit is left unwritten. Each call to updateTicketFull sets it from its flag.
	 */
	private boolean hitSet = false;
	private String value;
	private KiiObjectCallBack saveCallback = new TicketUpdateSaveCallback(this);
	private KiiQueryCallBack<KiiObject> queryCallback = new TicketUpdateQueryCallback(this);

	/**
	 * Used when the query found nothing: writes the three ids, the status, the value,
	 * isRegistredTicket false, and isHit unless hitSet is true.
	 */
	final void saveNewTicket() {
		KiiGroup group = KiiGroup.createByUri(Uri.parse(url));
		KiiBucket bucket = group.bucket(TicketStore.BUCKET_NAME);
		KiiObject newTicket = bucket.object();
		newTicket.set("couple_id", coupleId);
		newTicket.set("user_id", userId);
		newTicket.set("message_id", messageId);
		newTicket.set("ticket_used_status", ticketUsedStatus);
		if (!hitSet) {
			newTicket.set("isHit", hit);
		}
		newTicket.set("value", value);
		newTicket.set("isRegistredTicket", false);
		newTicket.save(saveCallback);
	}
	
	/**
	 * Used for an existing ticket: only ticket_used_status changes, plus isHit unless hitSet is
	 * true. value is not written here, so a stored value stays as it was even when
	 * updateTicketWithNote supplies one.
	 */
	final void saveTicketObject(KiiObject ticketObject) {
		ticketObject.set("ticket_used_status", ticketUsedStatus);
		if (!hitSet) {
			ticketObject.set("isHit", hit);
		}
		ticketObject.save(saveCallback);
	}

	/**
	 * isHit を書き込まずにステータスを更新する。
	 */
	public void updateTicket(TicketSaveListener listener, String groupUrl,
			String coupleId, String userId, String messageId, String ticketUsedStatus) {
		hitSet = true;
		// Passes hitSet true, so the hit value false is never written; the empty value is stored
		// only if a new ticket is created.
		updateTicketFull(listener, groupUrl, coupleId, userId, messageId, ticketUsedStatus, false, true, "");
	}

	public void updateTicketWithFlag(TicketSaveListener listener,
			String groupUrl, String coupleId, String userId, String messageId,
			String ticketUsedStatus, boolean hit) {
		// Passes an empty value on; hitSet ends up false, so isHit is written.
		updateTicketWithNote(listener, groupUrl, coupleId, userId, messageId,ticketUsedStatus, hit, "");
	}

	public void updateTicketWithNote(TicketSaveListener listener,
			String groupUrl, String coupleId, String userId, String messageId,
			String ticketUsedStatus, boolean hit, String value) {
		updateTicketFull(listener, groupUrl, coupleId, userId, messageId, ticketUsedStatus, hit, false, value);
	}

	public void updateTicketFull(TicketSaveListener listener,
			String groupUrl, String coupleId, String userId, String messageId,
			String ticketUsedStatus, boolean hit, boolean hitSet, String value) {
		this.listener = listener;
		this.url = groupUrl;
		this.coupleId = coupleId;
		this.userId = userId;
		this.messageId = messageId;
		this.ticketUsedStatus = ticketUsedStatus;
		this.hit = hit;
		// Overwrites any earlier hitSet, including the one updateTicket set, so this argument
		// alone decides whether isHit is written.
		this.hitSet = hitSet;
		this.value = value;
		KiiGroup group = KiiGroup.createByUri(Uri.parse(groupUrl));
		KiiBucket bucket = group.bucket(TicketStore.BUCKET_NAME);
		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals("couple_id", this.coupleId),
				KiiClause.equals("user_id", this.userId),
				KiiClause.equals("message_id", messageId)
				));
		bucket.query(queryCallback, query);
	}
}
