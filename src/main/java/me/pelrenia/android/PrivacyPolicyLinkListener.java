/*
 * Opens the privacy policy screen from AboutTelNumActivity on click, building the intent with the
 * application context.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyLinkListener implements View.OnClickListener {
	final AboutTelNumActivity activity;

	PrivacyPolicyLinkListener(AboutTelNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity.getApplicationContext(), PrivacyPolicyActivity.class);

		activity.startActivity(intent);
	}
}
