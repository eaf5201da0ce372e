/*
 * Looks up deliv_question objects by _id and passes the outcome to DelivQuestionCallback, which
 * reports only the first match to a DelivQuestionResultCallback.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class DelivQuestionLoader {
	
	protected DelivQuestionLoader(){
		
	}
	
	public void load(final DelivQuestionResultCallback listener, final String questionId) {
		// The descending sort decides which object counts as the first match.
		KiiQuery query = new KiiQuery(KiiClause.equals("_id", questionId));

		// 降順ソート
		query.sortByDesc("_created");
		KiiBucket bucket = Kii.bucket("deliv_question");
		bucket.query(new DelivQuestionCallback(this, listener), query);
	}
}
