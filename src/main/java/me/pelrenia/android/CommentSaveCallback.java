/*
 * Appends one comment to the image object's "added_comment" array once a refresh completes. It
 * copies the existing entries into a new array, adds an object whose keys carry the next 1-based
 * number, writes the array back and saves the object with CommentSavedCallback. The message,
 * timestamp and user id are fixed at construction, and each successful call adds one comment.
 */
package me.pelrenia.android;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentSaveCallback extends KiiObjectCallBack {

	final ImageDetailActivity activity;
	private final String message;
	private final long timestamp;
	private final String userId;
	CommentSaveCallback(ImageDetailActivity imageDetailActivity, String text,
			long time, String user) {
		activity = imageDetailActivity;
		this.message = text;
		this.timestamp = time;
		this.userId = user;
	}
	public void onRefreshCompleted(int i, KiiObject item, Exception e) {
		// If the refresh failed, nothing is written and this comment is not added.
		if (e != null) {
			return;
		}
		JSONArray array = item.getJSONArray("added_comment", null);
		JSONArray newArray = new JSONArray();
		if (array != null) {
			// A non-empty array is copied entry by entry; an empty or missing array falls to the
			// branches that start numbering at 1.
			if (array.length() != 0) {
				JSONObject comment;
				for (int j = 0; j < array.length(); j++) {
					try {
						comment = array.getJSONObject(j);
						newArray.put(comment);
					} catch (JSONException e1) {
						// An entry that can't be read as an object is left out of the copy but is
						// still counted in messageNo.
						e1.printStackTrace();
					}
				}
				comment = new JSONObject();
				try {
					// Example: with 2 existing entries messageNo is 3, and the keys are
					// "message3", "message3_timestamp" and "message3_user_id", which
					// CommentAdapter reads at position 2.
					int messageNo = array.length() + 1;
					comment.put(
							new StringBuilder("message").append(
									String.valueOf(messageNo)).toString(),
							message);
					comment.put(
							new StringBuilder("message")
									.append(String.valueOf(messageNo))
									.append("_timestamp").toString(), timestamp);
					comment.put(
							new StringBuilder("message")
									.append(String.valueOf(messageNo))
									.append("_user_id").toString(), userId);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				newArray.put(comment);
			}

			else {
				JSONObject comment = new JSONObject();
				try {
					comment.put("message1", message);
					comment.put("message1_timestamp", timestamp);
					comment.put("message1_user_id", userId);
					// The first comment also sets the activity's static isVisible flag; later
					// comments leave it as it is.
					ImageDetailActivity.isVisible = true;
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				newArray.put(comment);
			}

		} else {
			JSONObject comment = new JSONObject();
			try {
				comment.put("message1", message);
				comment.put("message1_timestamp", timestamp);
				comment.put("message1_user_id", userId);
				ImageDetailActivity.isVisible = true;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			newArray.put(comment);
		}

		// The rebuilt array replaces the stored one before the save.
		item.set("added_comment", newArray);
		// Saving continues in CommentSavedCallback, which keeps this instance as its parent to
		// reach the activity.
		item.save(new CommentSavedCallback(this), true);
	}
}
