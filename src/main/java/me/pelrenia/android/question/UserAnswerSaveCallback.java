/*
 * After UserAnswerSaver's save completes, it rebuilds a Question from the saved object and returns
 * it, with the object, to an ObjectCallback. The caller's index is carried over.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallback;

class UserAnswerSaveCallback extends KiiObjectCallback{

	final UserAnswerSaver saver;
	private final Question question;
	private final ObjectCallback callback;

	
	UserAnswerSaveCallback(UserAnswerSaver saver,Question question, final ObjectCallback listener){
		this.saver = saver;
		this.question = question;
		this.callback = listener;
	}
	
	@Override
	public void onSaveCompleted(int token, KiiObject bucket, Exception exception) {

		if (exception == null) {
			// Index 0 or 1 marks a partner answer, the same split UserAnswerSaver used when
			// writing. Any other index is the user's own answer.
			if(question.getIndex()==0 || question.getIndex()==1){
				Question q = QuestionFactory.parseQuestion(bucket, DataMessageType.DataMessageTypeAnswerPartner);
				q.setIndex(question.getIndex());
				callback.onObjectReady(q, bucket);
	
			}else{
				
				Question q = QuestionFactory.parseQuestion(bucket, DataMessageType.DataMessageTypeAnswerMe);
				q.setIndex(question.getIndex());
				callback.onObjectReady(q, bucket);
	
			}
		} else {
			// A failed save gives onObjectError with no Question.
			callback.onObjectError();
		}
	}

}
