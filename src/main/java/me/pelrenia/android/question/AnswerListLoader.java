/*
 * Starts an asynchronous query on the user_answer bucket for the answers that concern a user and
 * their couple, newest created_at first. AnswerListCallback classifies the results.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class AnswerListLoader {
	
	protected AnswerListLoader(){
		
	}
	
	public void load(final ListCallback listener, final String userId, final String coupleId, final String partnerId) {
		// Only the last '/'-separated segment of coupleId is matched against couple_id. For
		// "a/b/c" that is "c", and an id with no slash is used whole.
		String[] coupleIdArray = coupleId.split("/");

		// Matches answers the user wrote, plus answers in the couple whose partner_user_id points
		// at either the user or the partner.
		KiiQuery query = new KiiQuery(KiiClause.or(KiiClause.equals(QuestionKeys.USER_ID, userId), KiiClause.and(
				KiiClause.equals(QuestionKeys.COUPLE_ID, coupleIdArray[coupleIdArray.length - 1]),
				KiiClause.equals(QuestionKeys.PARTNER_USER_ID, userId)), KiiClause.and(
				KiiClause.equals(QuestionKeys.COUPLE_ID, coupleIdArray[coupleIdArray.length - 1]),
				KiiClause.equals(QuestionKeys.PARTNER_USER_ID, partnerId))));
		// 降順ソート
		query.sortByDesc(QuestionKeys.CREATED_AT);
		KiiBucket bucket = Kii.bucket("user_answer");
		bucket.query(new AnswerListCallback(this, partnerId, userId, listener), query);

	}
}
