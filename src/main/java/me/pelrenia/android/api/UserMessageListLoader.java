/*
 * Loads a group's messages whose couple_id and user_id match the two given ids and passes them to
 * a MessageListListener as DataMessage objects. loadMessages keeps the listener and starts the
 * query with this object as its own callback. onQueryCompleted maps each result through
 * MessageMapper or reports failure.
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

import me.pelrenia.android.model2.DataMessage;

public class UserMessageListLoader extends KiiQueryCallBack<KiiObject> {
	
	private MessageListListener listener;
	
	protected UserMessageListLoader(){
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        // An empty result still calls onLoaded, with an empty list.
        if(e == null){
            List<KiiObject> objects = result.getResult();
            List<DataMessage> messages = new ArrayList<DataMessage>();
            
            for (KiiObject obj: objects) {
            	messages.add(MessageMapper.toMessage(obj));
            }
            
	        listener.onLoaded(messages);

        } else {
	        listener.onLoadFailed();
        }
		
        super.onQueryCompleted(token, result, e);
	}

	public void loadMessages(MessageListListener listener, String uri,
			String userId1, String userId2) {
		// Stored before the query because onQueryCompleted reads it; a new call on the same
		// instance replaces the listener of a pending one.
		this.listener = listener;

		KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		
        KiiQuery query = new KiiQuery(KiiClause.and(
        		KiiClause.equals("couple_id", userId1),
        		KiiClause.equals("user_id", userId2)));
        
		group.bucket("message").query(this, query);
	}	
}
