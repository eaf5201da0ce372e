/*
 * Marks one "nowwill" entry as seen by the current user in two asynchronous steps. findAndHide
 * stores the listener and context and queries for the entry. MessageHideCallback hands the first
 * match to hideMessage, which saves it, and onSaveCompleted reports the result.
 */
package me.pelrenia.android.api;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.Preferences;

/**
 * Clears the current user's "new" flag on one entry. It queries by _id, couple_id and user_id,
 * sets the flag and saves, then reports onItemSynced or onSyncFailed.
 */
public class MessageHideUpdater extends KiiObjectCallBack {

	private Context context;
	
	/**
	 * Query results go to this separate callback, while object saves come back to this instance.
	 */
	private KiiQueryCallBack<KiiObject> callback = new MessageHideCallback(this);
	
	ItemSyncListener listener;

	protected MessageHideUpdater() {
		
	}

	void hideMessage(KiiObject object) {
		// clear the "new" flag for the current user only
		if (Preferences.getBooleanOrFalse(context, "is_user_id1")) {
			object.set(FieldNames.USER_ID1_CONTAINS_NEW, false);
		} else {
			object.set(FieldNames.USER_ID2_CONTAINS_NEW, false);
		}
		object.save(this);
	}
	
	@Override
	public void onSaveCompleted(int token, KiiObject object, Exception e) {
		if (e == null) {
	        // The listener gets the entry parsed from the saved object.
	        listener.onItemSynced(MessageParser.toMessage(object));
        } else {
	        listener.onSyncFailed();
        }
	}

	public void findAndHide(ItemSyncListener listener, FormField message,
			String uri, Context context) {
		this.listener = listener;
		this.context = context;
		
		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals(FieldNames.ID, message.getName()),
				KiiClause.equals(FieldNames.COUPLE_ID, message.getHeading()),
				KiiClause.equals(FieldNames.USER_ID, message.getCaption())));

		KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		group.bucket("nowwill").query(callback, query);
		
	}
}
