/*
 * Opens ListActivity for a result, which comes back to the campaign detail screen under request
 * code 110.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class OpenListClickListener implements View.OnClickListener {
	final CampaignDetailActivity activity;

	OpenListClickListener(CampaignDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ListActivity.class);
		activity.startActivityForResult(intent, 110);
	}
}
