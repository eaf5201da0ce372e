/*
 * Starts an asynchronous query on user_question for the questions shown to a user, newest
 * created_at first. QuestionListCallback classifies the results.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class QuestionListLoader {
	
	protected QuestionListLoader(){
		
	}
	
	public void load(final ListLoadCallback listener, final String userId, final String coupleId) {
		// Only the last '/'-separated segment of coupleId is matched against couple_id. For
		// "a/b/c" that is "c".
		String[] coupleIdArray = coupleId.split("/");

		// Matches questions the user wrote, partner questions in the couple, and pro questions in
		// the couple written by the user.
		KiiQuery query = new KiiQuery(KiiClause.or(KiiClause.equals(QuestionKeys.USER_ID, userId), KiiClause.and(
				KiiClause.equals(QuestionKeys.COUPLE_ID, coupleIdArray[coupleIdArray.length - 1]),
				KiiClause.equals(QuestionKeys.QUESTION_WHO, "partner")), KiiClause.and(
				KiiClause.equals(QuestionKeys.COUPLE_ID, coupleIdArray[coupleIdArray.length - 1]),
				KiiClause.equals(QuestionKeys.QUESTION_WHO, "pro"), KiiClause.equals(QuestionKeys.USER_ID, userId))));
		
		// 降順ソート
		query.sortByDesc(QuestionKeys.CREATED_AT);
		KiiBucket bucket = Kii.bucket("user_question");
		bucket.query(new QuestionListCallback(this, userId, listener), query);

	}
}
