/*
 * Builds a new user_answer object from a Question and saves it asynchronously.
 * UserAnswerSaveCallback reports the outcome.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

public class UserAnswerSaver {
	
	
	protected UserAnswerSaver(){
	
	}
	
	public void save(final ObjectCallback listener, final Question question) {

		KiiObject answerObj = Kii.bucket("user_answer").object();

		answerObj.set(QuestionKeys.USER_ID, question.getUserId());
		answerObj.set(QuestionKeys.COUPLE_ID, question.getCoupleId());
		answerObj.set(QuestionKeys.ANSWER,question.getAnswer());
		// デフォルトで有効に設定
		answerObj.set(QuestionKeys.IS_ENABLED, true);

		// view_orderを0に設定
		answerObj.set(QuestionKeys.VIEW_ORDER, 0);
		answerObj.set(QuestionKeys.IS_CHOICE_OTHER_ENABLED, question.isChoiceOtherEnabled());

		// createdを登録
		answerObj.set(QuestionKeys.CREATED, question.getCreated());
		answerObj.set(QuestionKeys.CREATED_AT, question.getCreated());

		answerObj.set(QuestionKeys.QUESTION, question.getQuestion());
		// Index 0 or 1 links the answer to a partner question through partner_question_id and
		// partner_user_id, which AnswerListCallback reads when tagging. Any other index stores the
		// question id as deliv_question_id instead.
		if(question.getIndex()==0 || question.getIndex()==1){
			// 自分が誰の為の答えかを登録
			answerObj.set(QuestionKeys.PARTNER_QUESTION_ID, question.getQuestionId());
			answerObj.set(QuestionKeys.PARTNER_USER_ID, question.getPartnerUserId());
			answerObj.set(QuestionKeys.QUESTION_TITLE, question.getQuestionTitle());			
			answerObj.set(QuestionKeys.QUESTION_WHO, "partner");
		}else{
			answerObj.set(QuestionKeys.QUESTION_TITLE, question.getQuestionTitle());
			answerObj.set(QuestionKeys.DELIV_QUESTION_ID, question.getQuestionId());
		}

		answerObj.save(new UserAnswerSaveCallback(this, question, listener));

	}
}
