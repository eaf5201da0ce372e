/*
 * Turns the first user_question match into a DataMessageTypeQuestionPartner Question for a
 * FetchCallback. Its title and text are then set straight from the object's question_title and
 * question fields.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class UserQuestionCallback extends KiiQueryCallback{
	
	final UserQuestionLoader loader;
	private final FetchCallback callback;

	
	UserQuestionCallback(UserQuestionLoader loader,final FetchCallback listener){
		this.loader = loader;
		this.callback = listener;
	}
	
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		if (exception == null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {
				Question question = QuestionFactory.parseQuestion(objList.get(0), DataMessageType.DataMessageTypeQuestionPartner);
				question.setQuestionTitle(objList.get(0).getString(QuestionKeys.QUESTION_TITLE));
				question.setQuestion(objList.get(0).getString(QuestionKeys.QUESTION));
				callback.onFetched(question);
			} else {
				// An empty result gives onFetchError, the same as a query error.
				callback.onFetchError();
			}
		} else {
			callback.onFetchError();
		}
	}

}
