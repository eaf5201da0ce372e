/*
 * Fetches a user_question object by _id alone, with no user_id clause. UserQuestionCallback
 * receives the result.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class UserQuestionLoader {
	
	protected UserQuestionLoader(){
		
	}
	
	public void load(final FetchCallback listener, final String questionId) {
		KiiQuery query = new KiiQuery(KiiClause.equals("_id", questionId));

		// 降順ソート
		query.sortByDesc("_created");
		KiiBucket bucket = Kii.bucket("user_question");
		bucket.query(new UserQuestionCallback(this, listener), query);
	}
}
