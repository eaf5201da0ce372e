/*
 * Stores a hash of a deliv_question id on that object in three asynchronous steps. start looks up
 * the object, DelivQuestionLookupCallback passes it to updateHash, and HashSaveCallback reports
 * the saved hash. listener and questionId are instance state that both callbacks read, so a second
 * start on the same instance replaces them for any lookup still pending.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallback;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import me.pelrenia.android.util.StringUtil;

public class DelivHashUpdater {
	
	/**
	 * Package-visible so that DelivQuestionLookupCallback and HashSaveCallback can report through
	 * it.
	 */
	StringCallback listener;
	private String questionId;
	private KiiQueryCallback queryCallback = new DelivQuestionLookupCallback(this);
	private KiiObjectCallback saveCallback = new HashSaveCallback(this);

	protected DelivHashUpdater() {
		
	}

	public void updateHash(KiiObject questionObj) {

		// Hashes the questionId given to start, so start must run before this.
		questionObj.set(QuestionKeys.DELIV_QUESTION_ID_HASH, StringUtil.md5Hash((questionId)));
		questionObj.save(saveCallback);
	}

	public void start(final StringCallback listener, final String questionId){
		this.listener = listener;
		this.questionId = questionId;
		KiiQuery query = new KiiQuery(KiiClause.equals(QuestionKeys.ID, questionId));
		// Only the first match is needed, because the lookup callback uses objList.get(0).
		query.setLimit(1);
		KiiBucket bucket = Kii.bucket("deliv_question");
		bucket.query(queryCallback, query);
	}

}
