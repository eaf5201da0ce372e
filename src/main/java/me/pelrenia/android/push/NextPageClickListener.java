/*
 * Moves the gallery pager forward one page on each tap. On the last page, galleryCount - 1, it
 * wraps to page 0, so with 3 pages the order is 0, 1, 2, 0.
 */
package me.pelrenia.android.push;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final PushDialog dialog;

	NextPageClickListener(PushDialog i) {
		dialog = i;
	}

	public void onClick(View v) {
		int pageNumber = dialog.galleryPager.getCurrentItem();
		if (pageNumber == dialog.galleryCount - 1) {
			dialog.galleryPager.setCurrentItem(0);
		} else {
			dialog.galleryPager.setCurrentItem(pageNumber + 1);
		}
	}
}
