/*
 * Finds a user_question object by _id that also belongs to userId, so another user's question
 * yields no match. UserQuestionByIdCallback receives the result.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class UserQuestionByIdLoader {
	
	protected UserQuestionByIdLoader(){
		
	}
	
	public void load(final SingleCallback callback, final String userId, final String questionId) {
		// Both clauses must hold.
		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals(QuestionKeys.USER_ID, userId), 
				KiiClause.equals(QuestionKeys.ID, questionId)));
		// 降順ソート
		query.sortByDesc("_created");
		KiiBucket bucket = Kii.bucket("user_question");
		bucket.query(new UserQuestionByIdCallback(this, callback), query);

	}
}
