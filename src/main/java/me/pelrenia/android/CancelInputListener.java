/*
 * Dismisses a text-input dialog on Cancel, first logging an analytics event whose category depends
 * on the dialog type.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class CancelInputListener implements View.OnClickListener {

	final ProfileActivity activity;
	private final int type;
	private final Dialog dialog;

	CancelInputListener(ProfileActivity profileActivity, int dialogType,
			Dialog inputDialog) {
		this.activity = profileActivity;
		this.type = dialogType;
		this.dialog = inputDialog;
	}

	public void onClick(View view) {
		// Types 0, 1 and 2 use the same event categories as modes 0, 1 and 2 of
		// TextInputSaveListener; any other type logs nothing but still dismisses.
		if (this.type == 0)
			activity.analytics.trackEvent("赤い糸ヨコに振るText入力", "クリック",
					"Cancel", null);
		if (this.type == 1)
			activity.analytics.trackEvent("赤い糸タテに振るText入力", "クリック",
					"Cancel", null);
		if (this.type == 2)
			activity.analytics.trackEvent("赤い糸ひっくり返すText入力", "クリック",
					"Cancel", null);
		this.dialog.dismiss();
	}
}
