/*
 * Runs a keyword search for SearchApiActivity as an AsyncTask and fills the activity's result
 * list. onPreExecute shows a progress dialog and stores it on the activity. doInBackground passes
 * the query to requestSearch, which fetches the text for searchUrl + encoded query +
 * locationParams and collects the JSON objects under "rest" into resultIds. onPostExecute hands
 * the Boolean outcome to showResults, which closes the dialog and either shows a toast or gives
 * resultItems to the adapter. resultIds, resultItems, progressDialog and tracker are activity
 * fields, and SearchResultClickListener reads resultItems and tracker as well.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchApiTask extends AsyncTask {
	final SearchApiActivity activity;
	/**
	 * Set in the background step and read again in showResults to rebuild the same tracking URL.
	 */
	private String encodedQuery = "";
	private Context context;

	public SearchApiTask(SearchApiActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected Boolean requestSearch(String... query) {
		try {
			String texts = "";

			// Replaced before the fetch, so a failed fetch leaves resultIds as an empty list.
			this.activity.resultIds = new ArrayList<JSONObject>();
			try {
				// Only query[0] is used. URLEncoder turns a space into "+", so "sushi bar" becomes
				// "sushi+bar".
				this.encodedQuery = URLEncoder.encode(query[0], "utf-8");
				texts = new HttpTextFetcher().fetchText(new StringBuilder(
						String.valueOf(this.activity.searchUrl)).append(
						this.encodedQuery).append(this.activity.locationParams).toString());
				// Tracking runs only after the fetch returns, and any exception it throws also
				// makes the task report false.
				this.activity.tracker.trackEvent("ぐるなび", "表示", "API", new StringBuilder(
						String.valueOf(this.activity.searchUrl)).append(
						this.encodedQuery).append(this.activity.locationParams).toString());
			} catch (Exception e) {
				e.printStackTrace();
				return Boolean.valueOf(false);
			}
			try {
	            JSONObject gnaviApiResult = new JSONObject();
	            JSONArray rest = new JSONArray();
	            JSONObject restRtnObj = new JSONObject();
	            try {
	                gnaviApiResult = new JSONObject(texts);
	                // When "rest" holds an array, each element is added in order. When it holds a
	                // single object this call throws, the JSONException is printed, and the
	                // single-object attempt below picks the object up.
	                rest = gnaviApiResult.getJSONArray("rest");
	                for (int i = 0; i < rest.length(); i++) {
						restRtnObj = rest.getJSONObject(i);
						this.activity.resultIds.add(restRtnObj);
					}
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	            //1件しかなかったら
	            try {
	            	// In the array case getJSONObject throws and the empty catch ignores it, so at
	            	// most one of the two attempts adds items. If the text isn't JSON at all,
	            	// neither attempt adds anything.
	            	JSONObject restObj = new JSONObject(texts);
	            	restObj = restObj.getJSONObject("rest");
					this.activity.resultIds.add(restObj);
	            }
	            catch (Exception e) {
				}
	            
				// True only means the fetch worked; an empty list is dealt with in showResults.
				return Boolean.valueOf(true);
	        } catch (OutOfMemoryError e) {
	        	Toast.makeText(context, "OutOfMemory error", Toast.LENGTH_SHORT).show();
	            return Boolean.valueOf(false);
	   	}
			
		} catch (Exception e) {
			return Boolean.valueOf(false);
		}
	}

	protected void showResults(Boolean success) {
		if (success.booleanValue()) {
			activity.dismissDialog();

			// resultItems becomes the same list object as resultIds, not a copy. When nothing was
			// found, resultItems keeps whatever the previous search left there.
			if (this.activity.resultIds.size() != 0) {
				this.activity.resultItems = this.activity.resultIds;
			} else {
				Toast.makeText(this.context, this.context.getResources()
						.getText(R.string.not_found), Toast.LENGTH_LONG).show();
			}

			// Because of that, a search with no hits after one with 5 hits shows the not-found
			// toast and then passes the earlier 5 items to the adapter again.
			if (this.activity.resultItems.size() == 0) {
				Toast.makeText(this.context, this.context.getResources()
						.getText(R.string.not_found), Toast.LENGTH_LONG).show();
			} else {
				activity.releaseResources();
				//検索一覧 - 表示
				activity.tracker.trackEvent("検索一覧", "表示", "検索お店", new StringBuilder(
						String.valueOf(this.activity.searchUrl)).append(
								this.encodedQuery).append(this.activity.locationParams).toString());
				
				this.activity.resultAdapter.notifyDataSetChanged();
				this.activity.resultAdapter.setResults(this.activity.resultItems);
				// Keeps the keyboard down over the new list.
				this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		} else {
			activity.dismissDialog();
			Toast.makeText(this.context, "Failed.", Toast.LENGTH_LONG)
					.show();
		}
	}

	protected Object doInBackground(Object[] params) {
		// The array cast relies on execute being called with a String array, as
		// SearchSubmitListener does.
		return requestSearch((String[]) params);
	}

	protected void onPostExecute(Object result) {
		showResults((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is stored on the activity, where the rest of the search code can reach it.
		// The final true makes it indeterminate.
		this.activity.progressDialog = ProgressDialog.show(this.context, "",
				this.context.getResources().getText(R.string.please_wait),
				true);
	}
}
