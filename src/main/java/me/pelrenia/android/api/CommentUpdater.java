/*
 * Edits one entry of the group's "nowwill" bucket in two asynchronous steps. updateComment stores
 * the listener, the edited message and the context, then queries for the entry.
 * CommentUpdateCallback passes the first match to updateFields, which writes the new values and
 * saves with this as callback. onSaveCompleted reports the saved object. The fields must be stored
 * before the query, because updateFields and onSaveCompleted read them later.
 */
package me.pelrenia.android.api;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import org.json.JSONArray;
import org.json.JSONException;

import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.Preferences;

/**
 * Updates an existing entry. It queries by _id, couple_id and user_id, changes the fields in
 * updateFields and saves. The result goes to onItemRefreshed or onRefreshFailed.
 */
public class CommentUpdater extends KiiObjectCallBack {

	private Context context;

	private KiiQueryCallBack<KiiObject> callback = new CommentUpdateCallback(
			this);

	/**
	 * Source of the new values: its hint becomes comment, its default value becomes added_comment
	 * and its required flag becomes isHaving.
	 */
	private FormField comment;

	ItemRefreshListener listener;

	protected CommentUpdater() {

	}

	void updateFields(KiiObject object) {
		object.set(FieldNames.COMMENT, comment.getHint());
		// added_comment changes only when the default value is a non-empty string. A string that
		// is not a JSON array is logged, the field keeps its old value, and the save still goes
		// ahead.
		if (comment.getDefaultValue() != null
				&& !"".equals(comment.getDefaultValue())) {
			try {
				object.set(FieldNames.ADDED_COMMENT, new JSONArray(
						comment.getDefaultValue()));
			} catch (JSONException e0) {
				e0.printStackTrace();
			}
		}

		// flag the entry as new for the other user
		if (Preferences.getBooleanOrFalse(context, "is_user_id1")) {
			object.set(FieldNames.USER_ID1_CONTAINS_NEW, false);
			object.set(FieldNames.USER_ID2_CONTAINS_NEW, true);
		} else {
			object.set(FieldNames.USER_ID1_CONTAINS_NEW, true);
			object.set(FieldNames.USER_ID2_CONTAINS_NEW, false);
		}

		object.set(FieldNames.IS_HAVING, comment.getRequired());

		object.save(this);
	}

	@Override
	public void onSaveCompleted(int token, KiiObject object, Exception e) {
		if (e == null) {
			// The listener receives the entry as parsed from the saved object, not the message
			// that was passed in.
			listener.onItemRefreshed(MessageParser.toMessage(object));
		} else {
			listener.onRefreshFailed();
		}
	}

	public void updateComment(ItemRefreshListener listener,
			FormField message, String uri, Context context) {
		this.listener = listener;
		this.comment = message;
		this.context = context;

		KiiQuery query = new KiiQuery(KiiClause.and(
				KiiClause.equals(FieldNames.ID, message.getName()),
				KiiClause.equals(FieldNames.COUPLE_ID, message.getHeading()),
				KiiClause.equals(FieldNames.USER_ID, message.getCaption())));

		KiiGroup group = KiiGroup.createByUri(Uri.parse(uri));
		group.bucket("nowwill").query(callback, query);
	}
}
