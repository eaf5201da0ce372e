/*
 * Starts a LoadMoreTask when the list nears its end; loading blocks new tasks until that task
 * clears it.
 */
package me.pelrenia.android.question;

import android.widget.AbsListView;

import java.lang.ref.WeakReference;

public class EndlessScrollListener implements AbsListView.OnScrollListener {

	private int threshold = 0;
	private int page = 0;
	private WeakReference activityRef;
	boolean loading = false;
	
	public EndlessScrollListener(int visibleThreshold) {
		threshold = visibleThreshold;
	}
	public EndlessScrollListener(QAActivity qa) {
		activityRef = new WeakReference(qa);
	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// With total 20, visible 5, first 15 and threshold 0, 20 - 5 <= 15 + 0 holds, so a load
		// starts.
		if (!loading && (total - visible) <= (first + threshold)) {
			loading = true;
			//get next elements
			new LoadMoreTask(this, (QAActivity) activityRef.get()).execute(page + 1);
		}
	}
}
