/*
 * On click, starts a SearchDetailLoadTask for the activity's linkId, using the context held in the
 * activity's contextRef.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;

class DetailActionListener implements View.OnClickListener {

	final FavoriteDetailActivity activity;

	DetailActionListener(FavoriteDetailActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		new SearchDetailLoadTask(activity, (Context)activity.contextRef.get()).execute(new String[]{activity.linkId});

	}
};
