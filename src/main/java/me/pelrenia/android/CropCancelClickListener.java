/*
 * Leaves the photo crop screen on cancel. It logs the cancel under a category label or a
 * top-screen label, chosen by the "fromCategory" extra. It then finishes with RESULT_OK and an
 * intent whose "screentoback" extra holds the activity's screenToBack value.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CropCancelClickListener implements View.OnClickListener {

	final FavoritePhotoCropActivity activity;

	CropCancelClickListener(FavoritePhotoCropActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.extras.getBoolean("fromCategory")){
			activity.tracker.trackEvent("Favoriteカテゴリカメラクロップ", "クリック", "キャンセル",
					activity.category);
		} else {
			activity.tracker.trackEvent("FavoriteTOPカメラクロップ", "クリック",
					"キャンセル", activity.category);
		}

		Intent output = new Intent();
		output.putExtra("screentoback", activity.screenToBack);
		activity.setResult(Activity.RESULT_OK, output);
		activity.finish();
	}
};
