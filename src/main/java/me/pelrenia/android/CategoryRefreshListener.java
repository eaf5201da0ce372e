package me.pelrenia.android;

import android.view.View;

class CategoryRefreshListener implements View.OnClickListener {

	final FavoriteCategoryActivity activity;

	private CategoryRefreshListener(FavoriteCategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * The click only opens the image picker.
	 */
	public void onClick(View v) {
		activity.cameraMenu.setMenuVisible(true);
	}
}
