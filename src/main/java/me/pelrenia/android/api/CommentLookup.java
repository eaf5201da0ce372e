/*
 * Looks up one existing entry by its id, couple id and user id. lookup stores the listener and
 * sends the query, and CommentLookupCallback reports the match through that stored listener.
 */
package me.pelrenia.android.api;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import me.pelrenia.android.model2.FormField;

/**
 * Finds one "nowwill" entry by _id, couple_id and user_id. It reports the entry through
 * onItemSaved, or calls onSaveFailed.
 */
public class CommentLookup extends KiiObjectCallBack {

	/**
	 * Query results go to this separate callback, not to this object; the callback reads listener
	 * back through the reference passed here.
	 */
	private KiiQueryCallBack<KiiObject> callback = new CommentLookupCallback(this);

	ItemSaveListener listener;

	protected CommentLookup() {

	}

	public void lookup(ItemSaveListener listener,
			FormField message, String uri, Context context) {
		this.listener = listener;

		// The message's name, heading and caption fill the _id, couple_id and user_id clauses, and
		// all three must match.
		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals(FieldNames.ID, message.getName()),
				KiiClause.equals(FieldNames.COUPLE_ID, message.getHeading()),
				KiiClause.equals(FieldNames.USER_ID, message.getCaption())));

		KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		group.bucket("nowwill").query(callback, query);
	}
}
