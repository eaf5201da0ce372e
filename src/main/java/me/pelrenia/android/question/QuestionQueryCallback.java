/*
 * Turns the result of DelivQuestionQuery's lookup into a Question. When there is no exception and
 * at least one record, it copies the id, type, title, id hash, question text and image URL from
 * the first record, which is the newest given the query's sort, and calls onLoaded. An exception
 * and an empty result both call onLoadError instead.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class QuestionQueryCallback extends KiiQueryCallback<KiiObject> {
	final DelivQuestionQuery loader;
	private final LoadCallback callback;

	QuestionQueryCallback(DelivQuestionQuery loader, LoadCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult<KiiObject> queryResult, Exception exception) {
		if (exception == null) {
			List questionObjectList = queryResult.getResult();
			
			if (questionObjectList.size() > 0) {
				// Built with the no-arg constructor, so its messageType stays null.
				Question question = new Question();
				question.setId(((KiiObject) questionObjectList.get(0)).getString("_id"));
				question.setQuestionType(((KiiObject) questionObjectList.get(0)).getString(Question.KEY_QUESTION_TYPE));
				question.setQuestionTitle(((KiiObject) questionObjectList.get(0)).getString(Question.KEY_QUESTION_TITLE));
				question.setDelivQuestionIdHash(((KiiObject) questionObjectList.get(0)).getString("deliv_question_id_hash"));
				question.setQuestion(((KiiObject) questionObjectList.get(0)).getString(Question.KEY_QUESTION));
				// Only this read is guarded: any exception while reading admin_image_url_share
				// stores "" instead of ending the load.
				try {
					question.setAdminImageUrlShare(((KiiObject) questionObjectList.get(0)).getString("admin_image_url_share"));
				} catch (Exception e) {
					question.setAdminImageUrlShare("");
				}
				callback.onLoaded(question);
			} else {
				callback.onLoadError();
			}
		} else {
			callback.onLoadError();
		}
	}
}
