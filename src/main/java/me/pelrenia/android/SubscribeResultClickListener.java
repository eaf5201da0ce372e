/*
 * Reports a finished subscription back to the caller with result code 999 and the extra
 * "subscript" set to true, then closes the screen.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class SubscribeResultClickListener implements View.OnClickListener {
	final CampaignSubscriptionActivity activity;

	SubscribeResultClickListener(CampaignSubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("subscript", true);
		activity.setResult(999, intent);

		activity.finish();
	}
}
