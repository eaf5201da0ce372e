/*
 * On click, re-enables the activity's new-question button and then dismisses the given dialog, so
 * the button is usable again once the dialog closes.
 */
package me.pelrenia.android.question;

import android.app.Dialog;
import android.view.View;

class EnableAndDismissClickListener implements View.OnClickListener{
	final QAActivity activity;
	private final Dialog dialog;

	EnableAndDismissClickListener(QAActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v){
		activity.newQuestionButton.setEnabled(true);
		dialog.dismiss();
	}
}
