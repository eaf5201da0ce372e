/*
 * Closes the dialog it is set on when any of its buttons is pressed, whichever button that was.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

class ImageOfflineDismissListener implements DialogInterface.OnClickListener {
	final ImageDetailActivity activity;
	ImageOfflineDismissListener(ImageDetailActivity imageDetailActivity) {
		activity = imageDetailActivity;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
