/*
 * Shows the question text in the qpro row, makes it visible and routes its go button to
 * CommentClickListener. bind sets the fields that the click listener reads later; its context
 * argument is not stored.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.View;

public class CommentBinder{
	Question question;
	QuestionRowHolder holder;
	CommentListener listener;
	View.OnClickListener clickListener = new CommentClickListener(this);

	private void bindComment(){
		holder.qproText.setText(question.getQuestion());
		holder.qproGoButton.setOnClickListener(clickListener);
	}

	public void bind(Question q, QuestionRowHolder h, CommentListener listener, Context context){
		this.listener = listener;
		question = q;
		holder = h;
		holder.qproRow.setVisibility(View.VISIBLE);
		bindComment();
	}
}
