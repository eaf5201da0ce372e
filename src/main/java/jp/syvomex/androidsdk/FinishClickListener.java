/*
 * Click listener that closes the given activity by calling finish on it, whichever view was
 * clicked.
 */
package jp.syvomex.androidsdk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	FinishClickListener(CloudActivityD activity) {
		this.activity = activity;
	}

	private CloudActivityD activity;
	
}
