/*
 * Starts an asynchronous query on pro_answer for one user's pro answers, newest _created first.
 * ProAnswerCallback receives the outcome.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class ProAnswerLoader {
	
	protected ProAnswerLoader(){
		
	}
	
	public void load(final ProAnswerListResultCallback listener, final String userId) {
		// Only objects whose user_id equals userId are returned.
		KiiQuery query = new KiiQuery(KiiClause.equals(QuestionKeys.USER_ID, userId));
		// 降順ソート
		query.sortByDesc(QuestionKeys.CREATED);
		KiiBucket bucket = Kii.bucket("pro_answer");
		bucket.query(new ProAnswerCallback(this,  listener), query);

	}
}
