/*
 * On dialog cancel, gives the pro button activity.activity back as its click listener, resets the
 * man, woman, all and pro buttons to their out images and clears the pro choice text.
 */
package me.pelrenia.android.question;

import android.content.DialogInterface;

import me.pelrenia.android.R;

class NewQuestionCancelListener implements DialogInterface.OnCancelListener{
	final NewQuestionActivity activity;

	NewQuestionCancelListener(NewQuestionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog){
		activity.proButton.setOnClickListener(activity.activity);
		activity.manButton.setImageResource(R.drawable.hugg_question_icon01_a_out);
		activity.womanButton.setImageResource(R.drawable.hugg_question_icon01_b_out);
		activity.allButton.setImageResource(R.drawable.hugg_question_icon02_out);
		activity.proButton.setImageResource(R.drawable.hugg_question_icon03_out);
		activity.proChoiceText.setText("");
	}
}
