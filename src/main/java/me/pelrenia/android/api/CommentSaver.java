/*
 * Runs as two asynchronous steps that share state through fields. save fills a new object and
 * saves it with this as callback. onSaveCompleted parses the saved object into comment and starts
 * the count update. CommentSaveListener then reads listener and comment from this instance to
 * report the result.
 */
package me.pelrenia.android.api;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.Preferences;

/**
 * Saves a new "nowwill" entry, then updates the category count with true, then reports the parsed
 * entry via onItem. A failure at either stage calls onBatchFailed.
 */
public class CommentSaver extends KiiObjectCallBack {

	private Context context;

	private String uri;

	ItemBatchListener listener;

	FormField comment;

	/**
	 * Bound to this instance; it reads comment, which onSaveCompleted sets before it starts the
	 * count update.
	 */
	CountUpdateListener stepListener = new CommentSaveListener(this);

	protected CommentSaver() {

	}

	@Override
	public void onSaveCompleted(int token, KiiObject object, Exception e) {
		if (e == null) {
			// Copies the last segment of the saved object's URI into _id before parsing, so the
			// reported entry carries the id that later lookups match on.
			object.set(FieldNames.ID, object.toUri().getLastPathSegment());
			comment = MessageParser.toMessage(object);

			CategoryService.updateCategoryCount(stepListener, uri,
					comment.getHeading(),
					comment.getCaption(), comment.getPattern(), true,
					comment.getPlaceholder());
        } else {
	        listener.onBatchFailed();
        }
	}
	
	public void save(
			ItemBatchListener listener,
			String uri,
			String coupleId,
			String userId,
			String commentary,
			String imageUrl, 
			boolean isHaving,
			String category, 
			String linkUrl, 
			Context context) {
		this.listener = listener;
		this.uri = uri;
		this.context = context;
		
		 // A null category is stored as "Others", so every saved entry has a category value.
		 if (category == null) {
			 category = "Others";
	     }
		
		KiiObject object = KiiGroup.createByUri(Uri.parse(uri)).bucket(
				"nowwill").object();
		object.set(FieldNames.COUPLE_ID, coupleId);
		object.set(FieldNames.USER_ID, userId);
		object.set(FieldNames.COMMENT, commentary);
		object.set(FieldNames.IMAGE_URL, imageUrl);
		object.set(FieldNames.IS_HAVING, isHaving);
		object.set(FieldNames.CATEGORY, category);
		object.set(FieldNames.LINK_URL, linkUrl);

		// flag the entry as new for the other user
		if (Preferences.getBooleanOrFalse(context, "is_user_id1")) {
			object.set(FieldNames.USER_ID1_CONTAINS_NEW, false);
			object.set(FieldNames.USER_ID2_CONTAINS_NEW, true);
		} else {
			object.set(FieldNames.USER_ID1_CONTAINS_NEW, true);
			object.set(FieldNames.USER_ID2_CONTAINS_NEW, false);
		}

		object.save(this);
	}
}
