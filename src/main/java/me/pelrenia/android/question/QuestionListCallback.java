/*
 * Classifies each user_question object from QuestionListLoader by its question_who value and its
 * author, and builds a Question list for a ListLoadCallback. The userId given at construction
 * separates the user's own partner questions from those the partner wrote.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

class QuestionListCallback extends KiiQueryCallback{
	
	final QuestionListLoader loader;
	private final String userId;
	private final ListLoadCallback callback;

	QuestionListCallback(QuestionListLoader loader, String userId, ListLoadCallback listener){
		this.loader = loader;
		this.userId = userId;
		this.callback = listener;
	}
	
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		if (exception == null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {

				List<Question> questionList = new ArrayList<Question>();

				for (KiiObject baseObj : objList) {


					// A missing question_who, or any value other than "partner" or "pro", becomes
					// DataMessageTypeQuestionMe.
					if(baseObj.has(QuestionKeys.QUESTION_WHO)){
						if (baseObj.getString(QuestionKeys.QUESTION_WHO).equals("partner")){
							//パートナーの為の質問の場合
							if(userId.equals(baseObj.getString(QuestionKeys.USER_ID))){
								// A partner question the user wrote is
								// DataMessageTypeQuestionPartner. One written by anyone else is
								// DataMessageTypePartnerQuestion.
								questionList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeQuestionPartner));
							}else{
								questionList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypePartnerQuestion));								
							}
						}else if(baseObj.getString(QuestionKeys.QUESTION_WHO).equals("pro")){
							//プロの為の質問の場合
							questionList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeQuestionPro));
						}else{
							//自分の為の質問の場合
							questionList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeQuestionMe));
						}
					}else{
						//question_whoがない場合は自分の質問として扱う
						questionList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeQuestionMe));
					}
				}
				callback.onListReady(questionList);
			} else {
				// An empty result gives onListFailed, the same as a query error.
				callback.onListFailed();
			}
		} else {
			callback.onListFailed();
		}
	}
}
