/*
 * Shows a question's creation time as date and time text in the qm row, sets the question text and
 * routes the go button to DateTimeClickListener. bind fills the fields first.
 */
package me.pelrenia.android.question;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeBinder{
	Question question;
	QuestionRowHolder holder;
	DateTimeListener listener;
	private String dateText;
	
	View.OnClickListener clickListener = new DateTimeClickListener(this);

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

	
	private void bindDate(){
		// The created value must be epoch milliseconds in decimal; anything else throws
		// NumberFormatException here. Both formats use the device's default time zone.
		long date = Long.parseLong(question.getCreated());
		Date date1 = new Date(date);
		dateText = "date. " + new SimpleDateFormat("yyyy.MM.dd").format(date1) + " | time. " + new SimpleDateFormat("HH:mm").format(date1);
		if(!"".equals(dateText)){
			holder.qmDate.setText(dateText);
			holder.qmDate.setVisibility(View.VISIBLE);
		}else{
			holder.qmDate.setVisibility(View.GONE);
		}
		holder.qmGoButton.setOnClickListener(clickListener);
		holder.qmText.setText(question.getQuestion());
	}

	public void bind(Question q, DateTimeListener listener, QuestionRowHolder h){
		this.listener = listener;
		question = q;
		holder = h;
		holder.qmRow.setVisibility(View.VISIBLE);
		bindDate();
	}
}
