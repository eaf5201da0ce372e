/*
 * Fills the question-answer card from a DataMessage: the phone text, an asked-by line made from a
 * stored name plus a string resource, an avatar or a placeholder, and the clip icon. bind sets the
 * context and picks the own or partner avatar URL from preferences by isSent before calling
 * bindView, which needs both.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;

public class QuestionAnswerBinder {

	/**
	 * Null until the first bind, which replaces it each time. bindView reads it for preferences
	 * and string resources.
	 */
	private WeakReference contextRef;
	DataMessage message;

	BoardViewHolder viewHolder;
	QuestionAnswerActionListener actionListener;
	
	/**
	 * Taken from preference abatar_url for sent messages and partner_avatar_url otherwise. A blank
	 * value selects the placeholder image.
	 */
	private String avatarUrl;
	
	View.OnClickListener clickListener = new QuestionAnswerClickListener(this);
	
	public QuestionAnswerBinder() {
	}
		
	private void bindView() {
		viewHolder.joinPaText.setText(message.getPhone());
		
		// The go button always gets the same listener. Its background is set only for sent
		// messages, so for others it keeps whatever background it already had.
		viewHolder.joinPaGoButton.setOnClickListener(clickListener);
		if (message.isSent()) {			
			viewHolder.joinPaGoButton.setBackgroundResource(R.layout.qa_button_ame);
			viewHolder.joinPaAskedText.setText(
					Preferences.getStringOrEmpty((Context)contextRef.get(), "name" ) + (((Context)contextRef.get()).getString(R.string.question_answer_partner_second_part)));
		} else {
			viewHolder.joinPaAskedText.setText(
					Preferences.getStringOrEmpty((Context)contextRef.get(), "partner_name" ) + (((Context)contextRef.get()).getString(R.string.question_answer_partner_second_part)));
		}
		
		// A non-blank URL hides the placeholder, shows the progress image view with the holder as
		// its tag, and loads the avatar into it.
		if (!StringUtils.isBlank(avatarUrl)) {
			viewHolder.joinPaLogoImage.setVisibility(View.GONE);
			viewHolder.joinPaLogoProgressImage.setVisibility(View.VISIBLE);
			viewHolder.joinPaLogoProgressImage.setTag(viewHolder);
			viewHolder.joinPaLogoProgressImage.loadCachedImage(avatarUrl, 80);
		} else {
			viewHolder.joinPaLogoProgressImage.setVisibility(View.GONE);
			viewHolder.joinPaLogoImage.setVisibility(View.VISIBLE);
			// Any stored sex value other than 0 sets the qa_thumb_women drawable. A value of 0
			// sets nothing and leaves the view's current drawable.
			if (Preferences.getIntOrMinusOne((Context)contextRef.get(), "sex") !=  0) {
				viewHolder.joinPaLogoImage.setImageResource(R.drawable.qa_thumb_women);
			}
		}

		if (message.isLiked() || message.isDeleted()) {
			viewHolder.joinPaClipImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.joinPaClipImage.setVisibility(View.GONE);
		}
	}
	
	public void bind(BoardViewHolder viewHolder, DataMessage message, Context c, QuestionAnswerActionListener listener) {
		this.viewHolder = viewHolder;
		this.message = message;
		this.actionListener = listener;
		
		contextRef = new WeakReference(c);

		if (this.message.isSent()) {
			avatarUrl = Preferences.getStringOrEmpty(c, "abatar_url");
		} else {
			avatarUrl = Preferences.getStringOrEmpty(c, "partner_avatar_url");
		}
		
		this.viewHolder.joinPaLayout.setVisibility(View.VISIBLE);		
		this.bindView();

	}
}
