/*
 * Closes the favorite tutorial dialog after logging the OK tap.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class FavDismissListener implements View.OnClickListener {

	final FavoriteActivity activity;
	private final Dialog dialog;
	
	FavDismissListener(FavoriteActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Both calls share one try, so if tracking throws, the dialog stays open and the error is
		// dropped.
		try {
			activity.analytics.trackEvent("Favoriteチュートリアル", "クリック", "OK", null);
			dialog.dismiss(); 
		} catch (Exception e) {
		}
	}
}
