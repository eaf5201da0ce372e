/*
 * Loads more questions off the UI thread. It then adds them to the activity's adapter, refreshes
 * the list and clears the scroll listener's loading flag.
 */
package me.pelrenia.android.question;

import android.os.AsyncTask;

import java.util.List;

class LoadMoreTask extends AsyncTask<Integer, Void, Void> {
	private QAActivity activity = null;
	final EndlessScrollListener owner;
	/** The next page, read in the background and added to the list on the UI thread. */
	private List loaded = null;

	public LoadMoreTask(EndlessScrollListener owner, QAActivity activity){
		this.owner = owner;
		this.activity = activity;
	}

	protected Void loadNextPage(Integer... pages) {
		if (!isCancelled()) {
			try {
				Thread.sleep(250);
				// pageSize is static and grows by 10 per run, capped at listSize: 20 becomes 30,
				// and with listSize 25 max is 25.
				QAActivity.pageSize += 10;
				int max = (QAActivity.pageSize <= QAActivity.listSize) ? QAActivity.pageSize : QAActivity.listSize;
				if(activity.loadQuestions(max)!=null)
					loaded = activity.loadQuestions(max);
			} catch (InterruptedException e) { }
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		onLoadFinished(result);
	};

	@Override
	protected void onCancelled() {
	}

	/**
	 * Runs on the UI thread via onPostExecute; clearing owner.loading lets EndlessScrollListener
	 * start another load.
	 */
	protected void onLoadFinished(Void items) {
		activity.adapter.addNewItems(loaded);
		activity.refreshList();
		owner.loading = false;
		super.onPostExecute(items);
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return loadNextPage(params);
	}
}
