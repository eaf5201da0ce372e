/*
 * Loads one user's entries of one category from the group's "nowwill" bucket and passes them to an
 * ItemListListener as parsed FormField objects. loadCategoryMessages stores the listener in a
 * field and sends the query with this object as its callback. onQueryCompleted later parses the
 * result and reports it. A second call on the same instance replaces the listener of a query still
 * in flight.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model2.FormField;

public class CategoryMessageLoader extends KiiQueryCallBack<KiiObject> {
	
	/**
	 * Set by loadCategoryMessages and read in onQueryCompleted; every report checks it for null
	 * first.
	 */
	private ItemListListener listener;
	
	protected CategoryMessageLoader() {
		
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
        	if (result == null) {
        		if (listener != null) {
					listener.onItemsLoadFailed();
        		}
        		return;
        	}
            List<KiiObject> objects = result.getResult();

            List<FormField> messages = new ArrayList<FormField>();
            
            // Objects for which MessageParser returns null are dropped, so the list can be shorter
            // than the result, or empty.
            for (KiiObject obj: objects) {
            	FormField m = MessageParser.toMessage(obj);
                if (m != null) {
                	messages.add(m);
                }
            }
            
            if (listener != null) {
    	        // An exception thrown by the listener is swallowed, so super.onQueryCompleted
    	        // still runs.
    	        try {
    		        listener.onItemsLoaded(messages);
    	        } catch (Exception e0) {}
            }

        } else {
    		if (listener != null) {
				listener.onItemsLoadFailed();
    		}
        }
		
        super.onQueryCompleted(token, result, e);
	}
	
	public void loadCategoryMessages(ItemListListener listener, String uri,
			String coupleId, String userId, String category, long moment) {
		this.listener = listener;
		
		// With a null uri no query is sent and the listener is never called.
		if (uri != null) {
			KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		
			KiiQuery query;
			// a moment of 0 loads the newest entries, otherwise entries older than it
	        if (moment == 0) {
				query = new KiiQuery(
						KiiClause.and(
								KiiClause.equals(FieldNames.CATEGORY, category),
								KiiClause.equals(FieldNames.USER_ID, userId)));
	        } else {
				query = new KiiQuery(
						KiiClause.and(
								KiiClause.equals(FieldNames.CATEGORY, category),
								KiiClause.equals(FieldNames.USER_ID, userId),
								KiiClause.lessThan(FieldNames.CREATED, moment)));
	        }
	        // Newest first with a limit of 50 makes each call one page. Passing the _created value
	        // of the oldest entry of one page as moment returns up to 50 entries strictly older
	        // than it.
	        query.sortByDesc(FieldNames.CREATED);
	        query.setLimit(50);

			group.bucket("nowwill").query(this, query);
		}
    }
}
