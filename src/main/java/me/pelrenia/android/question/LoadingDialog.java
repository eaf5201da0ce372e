/*
 * Wraps a non-cancellable ProgressDialog showing the default loading text; show displays it, and
 * hide cancels it only while it is showing.
 */
package me.pelrenia.android.question;

import android.app.ProgressDialog;
import android.content.Context;

import me.pelrenia.android.R;

public class LoadingDialog {
	
	private ProgressDialog dialog = null;

	public LoadingDialog(final Context c) {
		dialog = new ProgressDialog(c);
        dialog.setCancelable(false);
        dialog.setMessage(c.getResources().getString(R.string.default_loading));
	}
	
	public void show() {
		if (dialog != null){
			dialog.show();
		}
	}
	
	public void hide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

}
