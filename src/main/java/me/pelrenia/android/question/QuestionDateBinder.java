/*
 * Shows a question's title and deadline in the qy row and picks between two buttons.
 * formatQuestionDate builds the date text and, as a side effect, clears isUpcoming when the
 * deadline is more than a day past. bindDate then shows the go button with FirstDateClickListener
 * while upcoming, or the final button with SecondDateClickListener otherwise.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.pelrenia.android.R;

import org.apache.commons.lang3.StringUtils;

public class QuestionDateBinder{
	Question question;
	QuestionRowHolder holder;
	FirstDateListener firstListener;
	SecondDateListener secondListener;
	private boolean isUpcoming = true;
	private Context context;

	View.OnClickListener firstClickListener = new FirstDateClickListener(this);
	View.OnClickListener secondClickListener = new SecondDateClickListener(this);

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

	private String formatQuestionDate(){
		// A non-numeric limit date throws NumberFormatException here, before the try, so the
		// ParseException catch does not cover it.
		long qDate = Long.parseLong(question.getLimitDate());
		String formattedText = "";
		try {
			// short values are a yyyyMMdd date rather than epoch millis
			if(question.getLimitDate().length()<9){
				qDate = new SimpleDateFormat("yyyyMMdd").parse(question.getLimitDate()).getTime();
			}
			Date date = new Date(qDate);
			formattedText = new StringBuilder(context.getResources().getString(R.string.date_text)).append(" ").append(new SimpleDateFormat("yyyy.MM.dd").format(date)).toString();
			// The deadline plus 86,400,000 ms, one day, is compared with now: at 90,000,000 ms
			// past the deadline, isUpcoming becomes false.
			if(Calendar.getInstance(TimeZone.getTimeZone("Japan")).getTimeInMillis()> qDate + 1000*60*60*24){
				isUpcoming = false;
			}
		} catch (ParseException e) {}
		return formattedText;
	}

	private void bindDate(){
		if(!StringUtils.isBlank(formatQuestionDate())){
			holder.qyDate.setText(formatQuestionDate());
			holder.qyDate.setTextColor(Color.parseColor("#FF6EC7"));
		}else{
			holder.qyDate.setVisibility(View.GONE);
		}
		if(isUpcoming){
			holder.qyGoButton.setVisibility(View.VISIBLE);
			holder.qyGoButton.setOnClickListener(firstClickListener);
			holder.qyFinalButton.setVisibility(View.GONE);
		}else{
			holder.qyGoButton.setVisibility(View.GONE);
			holder.qyFinalButton.setVisibility(View.VISIBLE);
			holder.qyFinalButton.setOnClickListener(secondClickListener);
		}
		holder.qyText.setText(question.getQuestionTitle());
	}

	public void bind(Question q, FirstDateListener listener1, QuestionRowHolder h, Context context, SecondDateListener listener2){
		this.firstListener = listener1;
		this.secondListener = listener2;
		question = q;
		holder = h;
		this.context = context;
		holder.qyRow.setVisibility(View.VISIBLE);
		holder.qyGoAnswered.setVisibility(View.GONE);
		bindDate();
	}
}
