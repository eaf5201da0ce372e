/*
 * Shows the question text in the apro row, makes the row visible and routes its go button to
 * AnswerReplyClickListener. bind sets the question, holder and listener before bindReply, since
 * the click listener reads them at tap time.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.View;

public class AnswerReplyBinder{
	Question question;
	QuestionRowHolder holder;
	AnswerReplyListener listener;
	private Context context;

	View.OnClickListener clickListener = new AnswerReplyClickListener(this);

	private void bindReply(){
		holder.aproText.setText(question.getQuestion());
		holder.aproGoButton.setOnClickListener(clickListener);
	}

	public void bind(Question q, QuestionRowHolder h, 
			AnswerReplyListener listener, Context context){
		this.listener = listener;
		question = q;
		holder = h;
		this.context = context;
		holder.aproRow.setVisibility(View.VISIBLE);
		bindReply();
	}
}
