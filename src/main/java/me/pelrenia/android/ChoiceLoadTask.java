package me.pelrenia.android;

import android.os.AsyncTask;

/**
 * Started by the board right after it opens the clip selection screen. It waits for that screen
 * to come up, up to three seconds, and then asks it for the page of board messages older than
 * the ones it already shows, the same request the screen makes when its first row is reached.
 */
class ChoiceLoadTask extends AsyncTask<Void, Void, ChoiceListActivity> {
	private static final long WAIT_MS = 3000L;
	private static final long POLL_MS = 100L;

	final BoardActivity activity;

	ChoiceLoadTask(BoardActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ChoiceListActivity doInBackground(Void... params) {
		long waited = 0L;
		while (ChoiceListActivity.getInstance() == null && waited < WAIT_MS) {
			try {
				Thread.sleep(POLL_MS);
			} catch (InterruptedException e) {
				return null;
			}
			waited += POLL_MS;
		}
		return ChoiceListActivity.getInstance();
	}

	/**
	 * onError starts the load only while the screen is online, its adapter is active and no
	 * load is running.
	 */
	@Override
	protected void onPostExecute(ChoiceListActivity choiceList) {
		if (choiceList != null && choiceList == ChoiceListActivity.getInstance()) {
			choiceList.onError("");
		}
	}
}
