/*
 * Moves the gallery pager back one page, wrapping from page 0 to the last page, galleryCount - 1;
 * with 5 pages, page 0 goes to page 4.
 */
package me.pelrenia.android.push;

import android.view.View;

class PreviousContainerClickListener implements View.OnClickListener {
	final PushDialog dialog;

	PreviousContainerClickListener(PushDialog i) {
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
