package me.pelrenia.android.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.ListGroupDetailActivity;

/**
 * Pages through the entries of a group that are older than the ones already shown. The entries
 * are the group's own items, so nothing is fetched from the server.
 */
public class GroupListTask extends AsyncTask<String, Void, ArrayList> {
	/**
	 * ListGroupDetailActivity.filterEntries keeps at most this many entries.
	 */
	private static final int PAGE_SIZE = 100;
	private GroupListListener listener;
	private List items;
	private boolean running;
	private boolean last;

	public GroupListTask(final Context context, final GroupListListener listener, final List items) {
		this.listener = listener;
		this.items = items;
		running = false;
	}

	/**
	 * params[0] is the sender id of the oldest entry shown. The entries up to and including it
	 * are dropped, and at most 100 of the older ones are returned.
	 */
	protected ArrayList loadEntries(String... params) {
		if (items == null) {
			last = true;
			return new ArrayList();
		}
		String senderId = (params.length > 0 && params[0] != null) ? params[0] : "";
		// filterEntries sorts and trims in place, so it works on a copy of the group's items.
		ArrayList page = ListGroupDetailActivity.filterEntries(new ArrayList(items), senderId);
		last = page.size() < PAGE_SIZE;
		return page;
	}

	/**
	 * The running flag is left set; the listener clears it with setRunning once it has taken
	 * the page.
	 */
	protected void deliverEntries(ArrayList result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResult(last, result);
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	protected void onPreExecute() {
		running = true;
	}

	@Override
	protected ArrayList doInBackground(String... params) {
		return loadEntries(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		deliverEntries(result);
	}
}
