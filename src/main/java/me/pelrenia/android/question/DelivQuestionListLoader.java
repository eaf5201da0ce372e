/*
 * Fetches the whole deliv_question bucket, newest _created first, and leaves
 * DelivQuestionListCallback to decide which entries are shown.
 */
package me.pelrenia.android.question;

import android.content.Context;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiQuery;

public class DelivQuestionListLoader {

	protected DelivQuestionListLoader(){

	}
	public void load(final DelivQuestionListResultCallback listener, final Context context) {
		
		// The query has no clause, so every object comes back and the filtering happens in the
		// callback.
		KiiQuery query = new KiiQuery();
		query.sortByDesc("_created");
		KiiBucket bucket = Kii.bucket("deliv_question");
		bucket.query(new DelivQuestionListCallback(this, listener), query);
	}
}
