/*
 * Builds a new user_question object from a Question and saves it asynchronously. The caller's
 * index decides whether it is a partner, pro or own question, and UserQuestionSaveCallback reports
 * the outcome. The Context supplies the stored name and the string resources used for titles.
 */
package me.pelrenia.android.question;

import android.content.Context;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;

public class UserQuestionSaver {
	
	
	protected UserQuestionSaver(){
	
	}
	
	public void save(final UserQuestionSaveResultCallback listener, final Question question, Context context) {

		KiiObject questionObj = Kii.bucket("user_question").object();

		questionObj.set(QuestionKeys.USER_ID, question.getUserId());
		questionObj.set(QuestionKeys.COUPLE_ID, question.getCoupleId());
		questionObj.set(QuestionKeys.QUESTION, question.getQuestion());
		// questionType must be a decimal integer string. Otherwise Integer.parseInt throws
		// NumberFormatException before anything is saved.
		questionObj.set(QuestionKeys.QUESTION_TYPE, Integer.parseInt(question.getQuestionType()));
		questionObj.set(QuestionKeys.CHOICES, question.getChoices());
		questionObj.set(QuestionKeys.LIMIT_DATE, question.getLimitDate());
		questionObj.set(QuestionKeys.CREATED_AT, question.getCreated());
		questionObj.set(QuestionKeys.IS_CHOICE_OTHER_ENABLED, question.isChoiceOtherEnabled());
		//新規で作成される場合は必ず表示
		questionObj.set(QuestionKeys.IS_INVISIBLE, false);

		// 自分の為の質問か相手の為の質問かを登録
		if(question.getIndex()==0 || question.getIndex()==1){

			// パートナーの為の質問を保存する場合
			questionObj.set(QuestionKeys.QUESTION_WHO, "partner");			
			// パートナー質問の名前を登録 
			questionObj.set(QuestionKeys.QUESTION_TITLE,Preferences.getStringOrEmpty(context, "name")
					+" "+context.getString(R.string.question_ask_partner_second_part));
			
			
		}else if(question.getIndex()==3){

			// プロの為の質問を保存する場合
			questionObj.set(QuestionKeys.QUESTION_WHO, "pro");
			// プロ質問の名前を登録
			questionObj.set(QuestionKeys.QUESTION_TITLE, context.getString(R.string.question_ask_pro_text_part));
			// The category id is taken from the question's description field.
			questionObj.set(QuestionKeys.QUESTION_CATEGORY_ID, question.getDescription());
		}

		questionObj.save(new UserQuestionSaveCallback(this, question, listener));

	}
}
