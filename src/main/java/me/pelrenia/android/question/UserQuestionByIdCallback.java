/*
 * Reports the first match of UserQuestionByIdLoader's query to a SingleCallback, as a
 * DataMessageTypeQuestionMe Question.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class UserQuestionByIdCallback extends KiiQueryCallback {

	final UserQuestionByIdLoader loader;
	private final SingleCallback callback;
	
	UserQuestionByIdCallback(UserQuestionByIdLoader loader, final SingleCallback callback){
		this.loader = loader;
		this.callback = callback;
	}
	
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		if (exception == null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {
				Question question = QuestionFactory.parseQuestion(objList.get(0), DataMessageType.DataMessageTypeQuestionMe);
				callback.onItem(question);
			} else {
				// No match and a query error both call onDone without onItem. Only a found item
				// gets onItem.
				callback.onDone();
			}
		} else {
			callback.onDone();
		}
	}

}
