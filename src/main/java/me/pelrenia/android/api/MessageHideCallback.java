/*
 * Receives MessageHideUpdater's query result and passes the first match to hideMessage.
 * hideMessage saves it, and the updater's own save callback reports the result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Hides the first match only. No match or an error calls onSyncFailed, and nothing is saved.
 */
class MessageHideCallback extends KiiQueryCallBack<KiiObject> {

	final MessageHideUpdater updater;
	
	MessageHideCallback(MessageHideUpdater updater) {
		this.updater = updater;
	}

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result,
                            Exception e) {
    	if (e == null) {
			List<KiiObject> objects = result.getResult();
			if(objects.size() > 0) {
				updater.hideMessage(objects.get(0));
			} else {
				// The updater's listener is read here, so findAndHide must store it before the
				// query is sent.
				updater.listener.onSyncFailed();
			}
		} else {
			updater.listener.onSyncFailed();
		}
    	
        super.onQueryCompleted(token, result, e);
    }
}
