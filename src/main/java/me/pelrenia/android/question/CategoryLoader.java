/*
 * Starts an asynchronous query for the enabled categories in question_category. CategoryCallback
 * receives the outcome.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

public class CategoryLoader {
	
	protected CategoryLoader(){
		
	}

	public void load(final ListFetchCallback listener) {

		// The literal "isEnabled" is the same key as QuestionKeys.IS_ENABLED.
		KiiQuery query = new KiiQuery(KiiClause.equals("isEnabled", true));
		KiiBucket bucket = Kii.bucket("question_category");
		bucket.query(new CategoryCallback(this, listener), query);
	}
}
