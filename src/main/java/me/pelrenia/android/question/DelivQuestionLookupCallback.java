/*
 * Second step of DelivHashUpdater. It takes the first deliv_question object the lookup found and
 * hands it to updateHash, or reports failure through the updater's listener.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class DelivQuestionLookupCallback extends KiiQueryCallback {

	final DelivHashUpdater owner;
	
	DelivQuestionLookupCallback(DelivHashUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {		

		if (exception == null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {
				KiiObject questionObj = objList.get(0);
				// The save started by updateHash ends in HashSaveCallback, which delivers the
				// final result.
				owner.updateHash(questionObj);
	
			} else {
				// No match and a query error both end in onStringFailed.
				owner.listener.onStringFailed();
			}
		} else {
			owner.listener.onStringFailed();
		}
	}

}
