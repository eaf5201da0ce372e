/*
 * Next click on Start02Activity: logs the click through the static dialogHelper, opens
 * Start03Activity and finishes this screen so Back skips it.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class Start02NextListener implements View.OnClickListener {
	final Start02Activity activity;

	Start02NextListener(Start02Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Start03Activity.class);
		Start02Activity.dialogHelper.logAction("登録チュートリアルようこそ", "クリック", "次へ", null);
		activity.startActivity(intent);
		activity.finish();
	}
}
