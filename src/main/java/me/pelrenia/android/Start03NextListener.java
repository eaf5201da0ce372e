/*
 * Next click on Start03Activity: logs the click through the static dialogHelper, opens
 * Start04Activity and finishes this screen so Back skips it.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class Start03NextListener implements View.OnClickListener {
	final Start03Activity activity;

	Start03NextListener(Start03Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Start04Activity.class);
		Start03Activity.dialogHelper.logAction("登録チュートリアルITSEASY", "クリック", "次へ", null);
		activity.startActivity(intent);
		activity.finish();
	}
}
