/*
 * Dialog button handler that dismisses the dialog whose button was clicked, whichever button it
 * was.
 */
package me.pelrenia.android.question;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	final QAActivity activity;

	DialogDismissListener(QAActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();        
	}
}
