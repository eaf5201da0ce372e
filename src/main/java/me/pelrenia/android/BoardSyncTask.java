package me.pelrenia.android;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

/**
 * Brings the board up to date when it comes to the front. It fetches from the couple group's
 * "message" bucket the messages created after the newest one shown, or the newest page when the
 * board is empty, and merges them into the board through addMessages.
 */
class BoardSyncTask extends AsyncTask<Void, Void, List> {
	/**
	 * Same page size as MessageListTask.
	 */
	private static final int PAGE_SIZE = 20;

	final BoardActivity activity;
	private final String groupUri;
	private final String userId;
	private final long newestTime;

	BoardSyncTask(BoardActivity activity) {
		this.activity = activity;
		groupUri = Preferences.getStringOrEmpty(activity, Preferences.COUPLE_GROUP_ID);
		userId = Preferences.getStringOrEmpty(activity, Preferences.USER_ID);
		// Read on the UI thread, before the background step starts.
		newestTime = activity.getLastMessageTime();
	}

	/**
	 * Returns null when the query fails.
	 */
	@Override
	protected List doInBackground(Void... params) {
		// Before pairing there is no couple group to read.
		if (groupUri.equals("")) {
			return null;
		}
		KiiQuery query;
		if (newestTime > 0L) {
			query = new KiiQuery(KiiClause.greaterThan("_created", newestTime));
		} else {
			query = new KiiQuery();
		}
		query.setLimit(PAGE_SIZE);
		query.sortByDesc("_created");
		try {
			KiiQueryResult<KiiObject> result = KiiGroup.createByUri(Uri.parse(groupUri)).bucket("message").query(query);
			List<KiiObject> objects = new ArrayList<KiiObject>(result.getResult());
			// With messages already shown, read every page down to the newest one shown.
			while (newestTime > 0L && result.hasNext()) {
				result = result.getNextQueryResult();
				objects.addAll(result.getResult());
			}
			return HuggDataConverter.parseMessages(objects, userId);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * parseMessages gives null for an empty page, so nothing new leaves the board as it is.
	 */
	@Override
	protected void onPostExecute(List messages) {
		if (messages != null && messages.size() > 0 && BoardActivity.getInstance() != null) {
			BoardActivity.addMessages(messages, false);
		}
	}
}
