/*
 * Shows a question's title in the ay row and routes the go button to AnswerUserClickListener. When
 * the title is blank, it is first filled in from a cached list of questions.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;

public class AnswerUserBinder {
	Question question;
	QuestionRowHolder holder;
	AnswerUserListener listener;
	private Context context;

	View.OnClickListener clickListener = new AnswerUserClickListener(this);
	
	/**
	 * Splits data into limit-sized pieces joined by the delimiter: "abcdefg", "-", 3 gives
	 * "abc-def-g". A limit of 0 throws ArithmeticException.
	 */
	public String joinInChunks(String data, String delimeter, int limit) {
		StringBuilder b = new StringBuilder(data.length() 
				+ delimeter.length() * (data.length() / limit) + 1);
		String d = "";
		for (int start = 0; start < data.length(); start += limit, d = delimeter) {
			b.append(d).append(
					data.substring(start, Math.min(
							start + limit, data.length())));
		}
		return b.toString();
	}
	
	private void bindUser(){
		holder.ayGoButton.setOnClickListener(clickListener);
		if(StringUtils.isBlank(question.getQuestionTitle())){
			ArrayList<Question> questions = new ArrayList<Question>();
			FileCache.loadList(context, Preferences.getStringOrEmpty(context, "user_id"),	Question.class.getName(), questions);
			// Writing the title back onto the question means later binds of this object skip the
			// file read.
			question.setQuestionTitle(findNameByUserId(questions, question.getQuestionId()));
		}
		holder.ayText.setText(question.getQuestionTitle());
	}
	/**
	 * Matches each entry's getId against qId and returns the first match's title, or "" when none
	 * match.
	 */
	public String findNameByUserId(List<Question> qs,String qId){
		String name = "";
		for(Question q : qs){
			if(q.getId().equals(qId)){
				return q.getQuestionTitle();
			}
		}
		return name;
	}

	public void bind(Question q, 
			AnswerUserListener listener, QuestionRowHolder h, Context context){
		this.listener = listener;
		question = q;
		holder = h;
		this.context = context;
		holder.ayRow.setVisibility(View.VISIBLE);
		bindUser();
	}
}
