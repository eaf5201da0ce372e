/*
 * Receives the pro_answer query started by ProAnswerLoader and turns each object into a
 * DataMessageTypeAnswerPro Question for a ProAnswerListResultCallback.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

class ProAnswerCallback extends KiiQueryCallback {
	
	final ProAnswerLoader loader;
	private final ProAnswerListResultCallback callback;

	
	ProAnswerCallback(ProAnswerLoader loader, final ProAnswerListResultCallback callback){
		this.loader = loader;
		this.callback = callback;
	}
	
	/**
	 * Parses every result as a pro answer. The list goes to onProAnswerListLoaded, and an
	 * empty result or a query error gives onProAnswerListLoadFailed.
	 */
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		if (exception == null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {

				List<Question> answerList = new ArrayList<Question>();

				for (KiiObject baseObj : objList) {
					Question sort = QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeAnswerPro);
					answerList.add(sort);
				}
				// The list keeps the loader's sort order, newest _created first.
				callback.onProAnswerListLoaded(answerList);
			} else {
				callback.onProAnswerListLoadFailed();
			}
		} else {
			callback.onProAnswerListLoadFailed();
		}
	}

}
