package me.pelrenia.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.ListActivity;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.model.TypedLabel;

/**
 * Fetches the couple's clip groups, newest first, and passes on the page that follows the group
 * given to execute. Groups are read from the couple group's "group" bucket and joined with their
 * "group_attribute" entries, and each group of the page gets its messages from the couple
 * group's "message" bucket, in the order of its contents.
 */
public class ClipLoadTask extends AsyncTask<String, Void, List> {
	/**
	 * ListActivity.trimClipList keeps at most this many groups, the matched one included.
	 */
	private static final int PAGE_SIZE = 20;
	private ClipLoadListener listener;
	private String groupUri;
	private String coupleId;
	private String userId;
	private boolean running;
	private boolean lastLoad;

	public ClipLoadTask(final ClipLoadListener listener, final Context context) {
		this.listener = listener;
		groupUri = Preferences.getStringOrEmpty(context, Preferences.COUPLE_GROUP_ID);
		coupleId = Preferences.getStringOrEmpty(context, "couple_id");
		userId = Preferences.getStringOrEmpty(context, "user_id");
		running = false;
	}

	/**
	 * params[0] is the URI of the last group shown. An empty or missing one asks for the newest
	 * page. Returns null when the query fails.
	 */
	protected List loadClips(String... params) {
		String lastClipId = (params.length > 0 && params[0] != null) ? params[0] : "";
		// Before pairing there is no couple group to read.
		if (groupUri.equals("")) {
			return null;
		}

		KiiQuery groupQuery = new KiiQuery();
		groupQuery.sortByDesc("_modified");
		KiiQuery attributeQuery = new KiiQuery(KiiClause.equals("couple_id", coupleId));

		List<KiiObject> groups;
		List<KiiObject> attributes;
		try {
			KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(groupUri));
			groups = coupleGroup.bucket("group").query(groupQuery).getResult();
			attributes = coupleGroup.bucket("group_attribute").query(attributeQuery).getResult();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (CloudExecutionException e) {
			e.printStackTrace();
			return null;
		}

		List clips = HuggDataConverter.parseGroups(groups, attributes);
		if (clips == null) {
			clips = new ArrayList();
		}
		List page = ListActivity.trimClipList(clips, lastClipId);
		List<KiiClause> ids = new ArrayList<KiiClause>();
		for (Object clip : page) {
			for (TypedLabel label : ((Feed) clip).getTags()) {
				ids.add(KiiClause.equals("_id", Uri.parse(label.getLabel()).getLastPathSegment()));
			}
		}
		List<KiiObject> messages = new ArrayList<KiiObject>();
		try {
			if (!ids.isEmpty()) {
				KiiQuery messageQuery = new KiiQuery(KiiClause.or(ids.toArray(new KiiClause[ids.size()])));
				messages = KiiGroup.createByUri(Uri.parse(groupUri)).bucket("message").query(messageQuery).getResult();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (CloudExecutionException e) {
			e.printStackTrace();
			return null;
		}
		for (Object clip : page) {
			ArrayList items = new ArrayList();
			for (TypedLabel label : ((Feed) clip).getTags()) {
				for (KiiObject message : messages) {
					if (message.toUri().toString().equals(label.getLabel())) {
						items.add(HuggDataConverter.parseMessage(message, userId));
					}
				}
			}
			((Feed) clip).setItems(items);
		}
		// The matched group is counted in the page but not returned, so a page after it holds one
		// group less.
		lastLoad = page.size() < (lastClipId.equals("") ? PAGE_SIZE : PAGE_SIZE - 1);
		return page;
	}

	/**
	 * Runs on the UI thread. The running flag stays set until the result has been delivered.
	 */
	protected void deliverClips(List result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResult(lastLoad, result);
		}
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onPreExecute() {
		running = true;
	}

	@Override
	protected List doInBackground(String... params) {
		return loadClips(params);
	}

	@Override
	protected void onPostExecute(List result) {
		deliverClips(result);
	}
}
