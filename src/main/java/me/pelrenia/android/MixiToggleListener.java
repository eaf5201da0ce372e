/*
 * Toggles mixi sharing from the profile screen using the shared "mixi" flag. When the flag is off
 * it opens ShareActivity with autoStartMixi set. When the flag is on it switches the flag off and
 * shows the off button image.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import me.pelrenia.android.cam.ShareActivity;

class MixiToggleListener implements View.OnClickListener {

	final ProfileActivity activity;

	MixiToggleListener(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void onClick(View view) {
		// The ON branch writes no preference here; it only starts ShareActivity and logs the
		// choice.
		if (!this.activity.socialPrefs.getBoolean("mixi", false)) {
			Intent intent = new Intent(activity.getApplicationContext(),
					ShareActivity.class);
			intent.putExtra("autoStartMixi", true);
			this.activity.startActivity(intent);
			this.activity.analytics.trackEvent("赤い糸TOP", "選択", "mixi",
					"ON");
		} else {
			((ImageButton) activity.findViewById(R.id.btn_setting_mixi))
					.setImageResource(R.drawable.common_bt_off);
			// commit() writes the preference synchronously before the event is logged.
			this.activity.socialEditor.putBoolean("mixi", false).commit();
			this.activity.analytics.trackEvent("赤い糸TOP", "選択", "mixi",
					"OFF");
		}
	}
}
