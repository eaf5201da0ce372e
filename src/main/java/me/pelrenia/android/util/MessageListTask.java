/*
 * Fetches a page of up to 20 messages from the "message" bucket of the group stored under
 * COUPLE_GROUP_ID. The page is newest first and limited to messages created before a timestamp
 * taken from the activity the flag selects. It then hands the page to a MessagesListener together
 * with a hasMore flag. The group URI and user ID are read from Preferences once, in the
 * constructor. doInBackground runs loadMessages, and onPostExecute runs deliverMessages on the UI
 * thread.
 */
package me.pelrenia.android.util;

import android.content.Context;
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

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.ChoiceListActivity;

public class MessageListTask extends AsyncTask {
	private MessagesListener listener;
	private String groupUri;
	private String userId;
	/**
	 * Set to true when a load starts and never cleared here, so it stays true until a caller uses
	 * setLoading(false).
	 */
	private boolean loading;
	private boolean hasMore;
	private boolean fromChoiceList;

	public MessageListTask(final MessagesListener listener,
			final Context context, boolean fromChoiceList) {
		this.listener = listener;
		groupUri = Preferences.getStringOrEmpty(context, Preferences.COUPLE_GROUP_ID);
		userId = Preferences.getStringOrEmpty(context, Preferences.USER_ID);
		loading = false;
		this.fromChoiceList = fromChoiceList;
	}

	protected List loadMessages(String... params) {
		loading = true;
		final KiiQuery query = new KiiQuery();
		long oldest = 0L;

		// With no activity instance there is no timestamp to page from, so an empty list is
		// returned without any query.
		if (fromChoiceList) {
			if (ChoiceListActivity.getInstance() == null) {
				return new ArrayList();
			}
			oldest = ChoiceListActivity.getInstance().getOldestTimestamp();
		} else {
			if (BoardActivity.getInstance() == null) {
				return new ArrayList();
			}
			oldest = BoardActivity.getInstance().getLastTimestamp();
		}

		Logger.logDebug("cs1",
				HuggDataConverter.formatRelativeDate(HuggDataConverter
						.toDate(oldest)));

		hasMore = false;

		KiiQuery query2 = null;
		// A timestamp of 0 means no cursor, so the page is the 20 newest messages; otherwise only
		// messages whose _created is strictly below it are returned.
		if (oldest != 0L) {
			query2 = new KiiQuery(KiiClause.lessThan("_created", oldest));
		} else {
			query2 = new KiiQuery();
		}
		query2.setLimit(20);
		query2.sortByDesc("_created");

		boolean exception = false;
		KiiQueryResult<KiiObject> result = null;
		try {
			result = KiiGroup
					.createByUri(Uri.parse(groupUri)).bucket("message").query(query2);
		} catch (OutOfMemoryError memEx) {
			// do nothing
		} catch (IOException e) {
			exception = true;
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			exception = true;
			e.printStackTrace();
		}

		List<KiiObject> objects = new ArrayList<KiiObject>();

		if (result != null) {
			objects = result.getResult();
		}

		Logger.logDebug("cs1", "get result : " + objects.size());

		List messages = null;
		// hasMore ends true for 1 to 19 messages and for none. "None" includes a failed or
		// out-of-memory query, since result then stays null. A full page of 20 leaves it false.
		if (objects.size() > 0) {
			if (objects.size() < 20) {
				if (!exception) {
					hasMore = true;
				}
			}
			messages = HuggDataConverter.parseMessages(objects, userId);
		} else {
			messages = new ArrayList();
			hasMore = true;
		}

		return messages;
	}

	protected void deliverMessages(List result) {
		super.onPostExecute(result);

		Logger.logDebug("cs", " onPostExecute.NextBoardMessagesAsyncTask ");

		if (listener != null) {
			Logger.logDebug("cs",
					" onPostExecute.NextBoardMessagesAsyncTask _listener");
			listener.onMessagesLoaded(hasMore, result);
		}
	}

	public void setLoading(boolean value) {
		this.loading = value;
	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMessages((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverMessages((List) result);
	}

}
