/*
 * Queries the group's "nowwill" bucket newest first and passes the parsed entries to an
 * ItemRemoveListener through onItemsRemoved. Only entries whose user_id matches the given user, or
 * that have no user_id, are kept. A query error or a null result goes to onRemoved instead. Both
 * loadComments overloads store the listener and user id before querying, and onQueryCompleted
 * reads them when the result arrives.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model2.FormField;

public class CommentListLoader extends KiiQueryCallBack<KiiObject> {
	
	private ItemRemoveListener listener;
	
	/**
	 * Compared in onQueryCompleted; it stays null until a loadComments call sets it.
	 */
	private String userId = null;

	protected CommentListLoader(){}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if(e == null){
        	if (result == null) {
        		listener.onRemoved();
        		return;
        	}
            List<KiiObject> objects = result.getResult();

            List<FormField> messages = new ArrayList<FormField>();
            
            for (KiiObject obj: objects) {
            	// skip entries that belong to another user
            	try {
            		// Entries without a user_id are kept. If the check throws, for example because
            		// userId is null, the exception is swallowed and the entry is kept as well.
            		if (obj.has(FieldNames.USER_ID)) {
	            		String userId0 = obj.getString(FieldNames.USER_ID);
	            		if (!userId.equals(userId0)) {
	            			continue;
	            		}
            		}
            	} catch (Exception e0) {
            	}
            	
            	// An entry for which MessageParser returns null is dropped.
            	FormField m = MessageParser.toMessage(obj);
                if (m != null) {
                	messages.add(m);
                }
            }
            
	        listener.onItemsRemoved(messages);

        } else {
	        listener.onRemoved();
        }
		
        super.onQueryCompleted(token, result, e);
	}

	public void loadComments(ItemRemoveListener listener, String uri,
			String coupleId, String userId) {
		this.listener = listener;
		this.userId = userId;

		KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		
        // The query has no clause, so filtering by user happens only in onQueryCompleted.
        KiiQuery query = new KiiQuery();
        query.sortByDesc(FieldNames.CREATED);
        
		group.bucket("nowwill").query(this, query);
	}

	public void loadComments(ItemRemoveListener listener, String uri,
			String coupleId, String userId, int limit) {
		this.listener = listener;
		this.userId = userId;

		KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		
        KiiQuery query = new KiiQuery();
        query.sortByDesc(FieldNames.CREATED);
        // The limit counts entries before user filtering: with limit 20 and 5 of them from another
        // user, the listener gets 15.
        query.setLimit(limit);
        
		group.bucket("nowwill").query(this, query);
	}
}
