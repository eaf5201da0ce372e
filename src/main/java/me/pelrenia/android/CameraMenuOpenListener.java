/*
 * Click listener that shows the camera menu of the FavoriteCategoryActivity it holds, by setting
 * that menu visible.
 */
package me.pelrenia.android;

import android.view.View;

class CameraMenuOpenListener implements View.OnClickListener {

	final FavoriteCategoryActivity activity;

	private CameraMenuOpenListener(FavoriteCategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * The click only opens the image picker.
	 */
	public void onClick(View v) {
		activity.cameraMenu.setMenuVisible(true);
	}
}
