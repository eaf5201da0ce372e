/*
 * Dismisses the dialog it was built with when the toast's close image is tapped.
 */
package me.pelrenia.android.question;

import android.app.Dialog;
import android.view.View;

class ToastCloseClickListener implements View.OnClickListener{
	final ToastHelper owner;
	private final Dialog dialog;

	ToastCloseClickListener(ToastHelper owner, Dialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
