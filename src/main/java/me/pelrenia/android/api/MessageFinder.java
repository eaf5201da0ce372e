/*
 * Finds one message in the group's "message" bucket by four exact field values. It reports the
 * first match, converted by MessageMapper, to a MessageFindListener. findMessage stores the
 * listener and sends the query with this object as its callback, and onQueryCompleted reports
 * onFound or onFindFailed.
 */
package me.pelrenia.android.api;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

import me.pelrenia.android.model2.DataMessage;

public class MessageFinder extends KiiQueryCallBack<KiiObject> {
	
	private MessageFindListener listener;
	
	protected MessageFinder(){
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List<KiiObject> objects = result.getResult();
            if (objects.size() > 0) {
                // Only the first object is reported, even if several match.
                DataMessage message = MessageMapper.toMessage(objects.get(0));
	            listener.onFound(message);
            } else {
	            listener.onFindFailed();
            }
        } else {
	        listener.onFindFailed();
        }
		
        super.onQueryCompleted(token, result, e);
	}

	public void findMessage(MessageFindListener listener, String uri,
			String userId1, String userId2, String url, int answer_level) {
		this.listener = listener;
		
		KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		
        // userId1 must equal couple_id, userId2 must equal user_id, url must equal value and
        // answer_level must equal ad_count_number; all four clauses must hold.
        KiiQuery query = new KiiQuery(KiiClause.and(
        		KiiClause.equals("couple_id", userId1),
        		KiiClause.equals("user_id", userId2),
        		KiiClause.equals("value", url),
        		KiiClause.equals("ad_count_number", answer_level))
        	);
        
		group.bucket("message").query(this, query);
	}

}
