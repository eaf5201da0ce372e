package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class DelivQuestionCallback extends KiiQueryCallback{
	
	final DelivQuestionLoader loader;
	private final DelivQuestionResultCallback callback;

	
	DelivQuestionCallback(DelivQuestionLoader loader, final DelivQuestionResultCallback listener){
		this.loader = loader;
		this.callback = listener;
	}
	
	/**
	 * Reports the first match as a DataMessageTypeQuestionYou question, with its title and text
	 * copied over whatever parsing set. An empty result and a query error both give onDelivQuestionLoadError.
	 */
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		if (exception == null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {
				Question question = QuestionFactory.parseQuestion(objList.get(0), DataMessageType.DataMessageTypeQuestionYou);
				question.setQuestionTitle(objList.get(0).getString(QuestionKeys.QUESTION_TITLE));
				question.setQuestion(objList.get(0).getString(QuestionKeys.QUESTION));
				callback.onDelivQuestionLoaded(question);
			} else {
				callback.onDelivQuestionLoadError();
			}
		} else {
			callback.onDelivQuestionLoadError();
		}
	}

}
