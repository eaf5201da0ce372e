/*
 * Next click on Start04Activity: logs the click through the static dialogHelper, opens
 * UserRegistActivity and finishes this screen so Back skips it.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class Start04NextListener implements View.OnClickListener {
	final Start04Activity activity;

	Start04NextListener(Start04Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserRegistActivity.class);
		Start04Activity.dialogHelper.logAction("登録チュートリアル便利機能", "クリック", "Lets", null);
		activity.startActivity(intent);
		activity.finish();
	}
}
