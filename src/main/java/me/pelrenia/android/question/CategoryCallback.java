/*
 * Converts the question_category query result into Choice items that hold only each category's
 * name, and reports them to a ListFetchCallback.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallback;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

class CategoryCallback extends KiiQueryCallback{


	final CategoryLoader loader;
	private final ListFetchCallback callback;

	CategoryCallback(CategoryLoader loader,final ListFetchCallback listener){
		this.loader = loader;
		this.callback = listener;
	}
	
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception exception) {

		if (exception == null) {
			List<KiiObject> objList = result.getResult();
			if (objList.size() > 0) {

				List<Choice> choiceList = new ArrayList<Choice>();

				for (KiiObject baseObj : objList) {
					// カテゴリー取得
					Choice c = new Choice();
					// Only the category name is copied. Every other field of the object is
					// dropped.
					c.setText(baseObj.getString(QuestionKeys.QUESTION_CATEGORY_NAME));
					choiceList.add(c);
				}
				// The list keeps the order the query returned.
				callback.onListFetched(choiceList);
			} else {
				// Zero categories counts as a failure, the same as a query exception.
				callback.onListFetchFailed();
			}
		} else {
			callback.onListFetchFailed();
		}
	}

}
