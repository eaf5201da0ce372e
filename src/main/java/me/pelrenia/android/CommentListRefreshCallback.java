/*
 * After the image's cloud object is refreshed, rebuilds the comment list. It copies each entry of
 * the "added_comment" array into a list, installs a fresh CommentAdapter on the activity's list
 * view, and scrolls to the last row.
 */
package me.pelrenia.android;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListRefreshCallback extends KiiObjectCallBack {

	final ImageDetailActivity activity;

	CommentListRefreshCallback(ImageDetailActivity imageDetailActivity) {
		activity = imageDetailActivity;
	}

	public void onRefreshCompleted(int i, KiiObject item, Exception e) {
		// On a refresh error the current list is left unchanged.
		if (e != null) {
			return;
		}
		// A missing array yields an empty adapter.
		JSONArray array = item.getJSONArray("added_comment", null);
		List comments = new ArrayList();

		if (array != null) {
			for (int j = 0; j < array.length(); j++) {
				JSONObject comment;
				try {
					comment = array.getJSONObject(j);
					comments.add(comment);
				} catch (JSONException e1) {
					// Entries that are not JSON objects are skipped.
					e1.printStackTrace();
				}
			}
		}

		this.activity.commentAdapter = new CommentAdapter((Context) this.activity.contextRef.get(), comments);
		this.activity.commentsListView.setAdapter(this.activity.commentAdapter);

		this.activity.commentAdapter.notifyDataSetChanged();
		// With an empty list the count is 0, so the selection index is -1.
		this.activity.commentsListView.setSelection(this.activity.commentsListView.getCount() - 1);
	}
}
