/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final FavoriteDetailActivity activity;

	DialogDismissListener(FavoriteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
