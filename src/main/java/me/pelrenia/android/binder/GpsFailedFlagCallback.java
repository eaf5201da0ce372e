/*
 * Marks a message as GPS-failed in cloud storage once a query for its attribute record finishes.
 * The first returned object is reused; with no result, a new object is created in the group's
 * message_attribute bucket carrying the couple, user and message ids. Either way isGPSFailed is
 * set to true and the object is saved with a GpsFailedSaveCallback.
 */
package me.pelrenia.android.binder;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class GpsFailedFlagCallback extends com.brivelor.cloud.storage.callback.KiiQueryCallBack<KiiObject> {
	final TicketViewFactory screen;
	private final KiiGroup group;
	private final String coupleId;
	private final String userId;
	private final String messageId;

	GpsFailedFlagCallback(TicketViewFactory ticketViewFactory, KiiGroup group,
			String coupleId, String userId, String messageId) {
		super();
		this.screen = ticketViewFactory;
		this.group = group;
		this.coupleId = coupleId;
		this.userId = userId;
		this.messageId = messageId;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult<KiiObject> objects, Exception e) {
		// A failed query leaves storage untouched and reports nothing.
		if (e != null)
			return;
		List<KiiObject> result = objects.getResult();
		KiiObject attribute = null;
		if (result.size() > 0) {
			attribute = result.get(0);
		} else {
			attribute = group.bucket("message_attribute").object();
			attribute.set("couple_id", this.coupleId);
			attribute.set("user_id", this.userId);
			attribute.set("message_id", this.messageId);
		}
		attribute.set("isGPSFailed", Boolean.valueOf(true));
		attribute.save(new GpsFailedSaveCallback(this));
	}
}
