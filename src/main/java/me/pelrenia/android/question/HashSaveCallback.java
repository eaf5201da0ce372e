/*
 * Last step of DelivHashUpdater. After the save, it reads the stored hash back from the saved
 * object and gives it to the updater's listener, or reports failure.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallback;

class HashSaveCallback  extends KiiObjectCallback{

	final DelivHashUpdater owner;
	
	HashSaveCallback(DelivHashUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void onSaveCompleted(int token, KiiObject object, Exception exception) {

		if (exception == null) {
			
			String hashString = object.getString(QuestionKeys.DELIV_QUESTION_ID_HASH);
			
			owner.listener.onStringResult(hashString);
		} else {
			owner.listener.onStringFailed();
		}
	}

}
