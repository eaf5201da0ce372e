/*
 * Builds the image's comment list after the object is first loaded, copying "added_comment"
 * entries into a new CommentAdapter. It does not check the error argument, and it scrolls to the
 * last comment only when the activity's bundle has "commentClick" set to true.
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

class CommentLoadCallback extends KiiObjectCallBack {
	final ImageDetailActivity activity;
	CommentLoadCallback(ImageDetailActivity imageDetailActivity) {
		activity = imageDetailActivity;
	}
	public void onRefreshCompleted(int i, KiiObject object, Exception e) {
		JSONArray array;
		// The object is read before any error check, so it must be non-null when this runs.
		array = object.getJSONArray("added_comment", null);
		List comments = new ArrayList();

		if (array != null) {
			for (int j = 0; j < array.length(); j++) {
				JSONObject comment;
				try {
					comment = array.getJSONObject(j);
					comments.add(comment);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}
		this.activity.commentAdapter = new CommentAdapter((Context) this.activity.contextRef.get(), comments);
		this.activity.commentsListView.setAdapter(this.activity.commentAdapter);
		// When the flag is absent or false, the list is not scrolled.
		if (this.activity.bundle.getBoolean("commentClick", false)) {
			this.activity.commentsListView.setSelection(this.activity.commentsListView.getCount() - 1);
		}
	}
}
