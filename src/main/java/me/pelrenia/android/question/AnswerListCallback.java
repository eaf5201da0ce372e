/*
 * Turns the result of the user_answer query built by AnswerListLoader into a list of Question
 * items, each tagged by whose answer it is, and hands the list to a ListCallback. The partnerId
 * and userId given at construction decide each tag. The list keeps the order the query returned.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

class AnswerListCallback extends KiiQueryCallback{
	
	
	final AnswerListLoader loader;
	private final String partnerId;
	private final String userId;
	private final ListCallback callback;

	
	AnswerListCallback(AnswerListLoader loader,String partnerId, String userId,final ListCallback listener){
		this.loader = loader;
		this.partnerId = partnerId;
		this.userId = userId;
		this.callback = listener;
	}
	
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		try {

			if (exception == null) {
				List<KiiObject> objList = result.getResult();
				if (objList.size() > 0) {
					List<Question> answerList = new ArrayList<Question>();
					for (KiiObject baseObj : objList) {
						// An object with a partner field answers a partner question. A
						// partner_user_id equal to partnerId gives DataMessageTypeMyAnswerPartner,
						// one equal to userId gives DataMessageTypeAnswerPartner, and any other
						// value leaves the object out of the list.
						if(baseObj.has(QuestionKeys.PARTNER_USER_ID) || baseObj.has(QuestionKeys.PARTNER_QUESTION_ID)){
							if (baseObj.getString(QuestionKeys.PARTNER_USER_ID).equals(partnerId)){
								answerList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeMyAnswerPartner));
								continue;
							}else if(baseObj.getString(QuestionKeys.PARTNER_USER_ID).equals(userId)){
								answerList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeAnswerPartner));
							}
						}else{
							// An object with neither partner field is the user's own answer.
							answerList.add(QuestionFactory.parseQuestion(baseObj, DataMessageType.DataMessageTypeAnswerMe));
						}
					}
					callback.onListLoaded(answerList);

				} else {
					// An empty result is reported as an error, not as an empty list.
					callback.onListError();
				}
			} else {
				callback.onListError();
			}
		} catch (Exception e) {

		}
	}

}
