/*
 * Handles the item list that ConversationDeleter loads first. It picks the partner id for the
 * later count update, then queries the entry to delete and hands the result to the deleter's
 * ConversationQueryCallback. A failed load ends the delete with onProcessFailed.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.List;

import me.pelrenia.android.model2.FormField;

class ConversationDeleteListener implements ItemListListener {

	final ConversationDeleter deleter;
	
	ConversationDeleteListener(ConversationDeleter deleter) {
		this.deleter = deleter;
	}
	
	@Override
	public void onItemsLoaded(List items) {
		// An empty list ends the delete with onProcessFailed, and no query is sent.
		if (items.size() == 0) {
			deleter.listener.onProcessFailed();
		} else {
			if(items.size() == 1) {
				// With a single item there is no other value to take, so the count update gets an
				// empty partner id.
				deleter.partnerId = "";
			} else {
				// take the first item's value that differs from the one being deleted
				String id =  ((FormField)items.get(0)).getPlaceholder();
				// Example: placeholders [A, B] with a deleted message whose placeholder is A give
				// B, and [B, A] gives B from the first item.
				if(id.equals(deleter.message.getPlaceholder())) {
					id =  ((FormField)items.get(1)).getPlaceholder();
				}
				
				deleter.partnerId = id;
			}

			KiiGroup group = KiiGroup.createByUri(Uri.parse(deleter.uri));
			KiiQuery query = new KiiQuery(KiiClause.and(
					KiiClause.equals(FieldNames.ID, deleter.message.getName()),
					KiiClause.equals(FieldNames.COUPLE_ID, deleter.message.getHeading()),
					KiiClause.equals(FieldNames.USER_ID, deleter.message.getCaption())));

			group.bucket("nowwill").query(deleter.queryCallback, query);
		}
	}

	@Override
	public void onItemsLoadFailed() {
		deleter.listener.onProcessFailed();
	}

}
