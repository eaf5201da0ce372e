/*
 * Advances the dialog's gallery pager by one page, wrapping from the last page (galleryCount - 1)
 * back to page 0; with 4 pages, page 3 goes to page 0.
 */
package me.pelrenia.android.push;

import android.view.View;

class NextContainerClickListener implements View.OnClickListener {
	final PushDialog dialog;

	NextContainerClickListener(PushDialog i) {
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
