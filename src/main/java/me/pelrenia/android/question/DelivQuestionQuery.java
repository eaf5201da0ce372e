/*
 * Queries the deliv_question bucket for the record whose _id matches, newest first, and hands the
 * result through QuestionQueryCallback to the caller's LoadCallback.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class DelivQuestionQuery {
	protected DelivQuestionQuery() {
		
	}
	
	public void loadQuestionById(LoadCallback callback, final String delivQuestionId) {
		KiiQuery query = new KiiQuery(KiiClause.equals("_id", delivQuestionId));
		query.sortByDesc("_created");
		Kii.bucket("deliv_question").query(new QuestionQueryCallback(this, callback), query);
	}
}
