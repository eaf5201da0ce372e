/*
 * On each tap, steps the gallery pager to the previous page. Page 0 wraps around to galleryCount -
 * 1, so with 3 pages the order is 0, 2, 1, 0.
 */
package me.pelrenia.android.push;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
	final PushDialog dialog;

	PreviousPageClickListener(PushDialog i) {
		dialog = i;
	}

	public void onClick(View v) {
		int pageNumber = dialog.galleryPager.getCurrentItem();
		if (pageNumber == 0) {
			dialog.galleryPager.setCurrentItem(dialog.galleryCount - 1);
		} else {
			dialog.galleryPager.setCurrentItem(pageNumber - 1);
		}
	}
}
