/*
 * After UserQuestionSaver's save, it parses the saved object into a Question whose type follows
 * the caller's index, and hands it, with the object, to a UserQuestionSaveResultCallback.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallback;

class UserQuestionSaveCallback extends KiiObjectCallback{

	final UserQuestionSaver saver;
	private final Question question;
	private final UserQuestionSaveResultCallback callback;

	
	UserQuestionSaveCallback(UserQuestionSaver saver,Question question, final UserQuestionSaveResultCallback listener){
		this.saver = saver;
		this.question = question;
		this.callback = listener;
	}
	
	@Override
	public void onSaveCompleted(int token, KiiObject bucket, Exception exception) {

		if (exception == null) {
			// This split matches UserQuestionSaver: index 0 or 1 is a partner question, 3 is a pro
			// question, and any other index is the user's own question. The partner and own
			// branches copy the caller's created value, and the partner and pro branches copy the
			// index.
			if(question.getIndex()==0 || question.getIndex()==1){
				Question q = QuestionFactory.parseQuestion(bucket, DataMessageType.DataMessageTypeQuestionPartner);
				q.setIndex(question.getIndex());
				q.setCreated(question.getCreated());
				callback.onUserQuestionSaved(q, bucket);
			}else if(question.getIndex()==3){

				Question q = QuestionFactory.parseQuestion(bucket, DataMessageType.DataMessageTypeQuestionPro);
				q.setIndex(question.getIndex());
				callback.onUserQuestionSaved(q, bucket);

			}else{
				Question q = QuestionFactory.parseQuestion(bucket, DataMessageType.DataMessageTypeQuestionMe);
				q.setCreated(question.getCreated());
				callback.onUserQuestionSaved(q, bucket);
			}
		} else {
			// A failed save gives onUserQuestionSaveFailed with no Question.
			callback.onUserQuestionSaveFailed();
		}
	}

}
