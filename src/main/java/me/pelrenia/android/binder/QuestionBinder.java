/*
 * Fills the question card in the same way as QuestionAnswerBinder, but wires the go button to one
 * of two listeners. Sent messages and unread received messages get clickListener. Received
 * messages that are already read get secondaryClickListener with the qa_button_ame background.
 * bind stores both callback listeners, the context and the avatar URL before bindView reads them.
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

public class QuestionBinder {
	
	private WeakReference contextRef;
	DataMessage message;

	private String avatarUrl;
	
	/**
	 * Null until bind sets them, so any tap must come after a bind.
	 */
	BoardViewHolder viewHolder;
	ReplyListener actionListener;
	ForwardListener viewListener;
	
	/**
	 * Both button listeners are built once and receive this binder.
	 */
	View.OnClickListener clickListener = new ReplyButtonListener(this);
	View.OnClickListener secondaryClickListener = new ForwardButtonListener(this);
	
	public QuestionBinder() {
	}
		
	private void bindView() {
		viewHolder.joinPqText.setText(message.getPhone());

		// Sent messages always get the primary listener and qa_button_ame, and the asked-by line
		// uses the user's own stored name.
		if (message.isSent()) {
			viewHolder.joinPqGoButton.setOnClickListener(clickListener);
			viewHolder.joinPqGoButton.setBackgroundResource(R.layout.qa_button_ame);
			viewHolder.joinPqAskedText.setText( Preferences.getStringOrEmpty((Context)contextRef.get(), "name" ) + (((Context)contextRef.get()).getString(R.string.question_ask_partner_second_part)));			
		} else {
			viewHolder.joinPqAskedText.setText( Preferences.getStringOrEmpty((Context)contextRef.get(), "partner_name" ) + (((Context)contextRef.get()).getString(R.string.question_ask_partner_second_part)));
			// A received message gets qa_button_ame with the secondary listener once read, and
			// qa_button_qyou with the primary listener before that.
			if (message.isRead()) {
				viewHolder.joinPqGoButton.setBackgroundResource(R.layout.qa_button_ame);
				viewHolder.joinPqGoButton.setOnClickListener(secondaryClickListener);
			} else {
				viewHolder.joinPqGoButton.setBackgroundResource(R.layout.qa_button_qyou);
				viewHolder.joinPqGoButton.setOnClickListener(clickListener);
			}
		}

		// Same avatar logic as the answer card: a non-blank URL loads into the progress view, and
		// otherwise the placeholder is shown.
		if (!StringUtils.isBlank(avatarUrl)) {
			viewHolder.joinPqLogoImage.setVisibility(View.GONE);
			viewHolder.joinPqLogoProgressImage.setVisibility(View.VISIBLE);
			viewHolder.joinPqLogoProgressImage.setTag(viewHolder);
			viewHolder.joinPqLogoProgressImage.loadCachedImage(avatarUrl, 80);
		} else {
			viewHolder.joinPqLogoProgressImage.setVisibility(View.GONE);
			viewHolder.joinPqLogoImage.setVisibility(View.VISIBLE);
			// Any stored sex value other than 0 sets the qa_thumb_women drawable. A value of 0
			// leaves the current drawable.
			if (Preferences.getIntOrMinusOne((Context)contextRef.get(), "sex") !=  0) {
				viewHolder.joinPqLogoImage.setImageResource(R.drawable.qa_thumb_women);
			}
		}

		// The clip icon shows for liked or deleted messages.
		if (message.isLiked() || message.isDeleted()) {
			viewHolder.joinPqClipImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.joinPqClipImage.setVisibility(View.GONE);
		}
	}
	
	public void bind(BoardViewHolder viewHolder, DataMessage message, Context c, ReplyListener actionListener, ForwardListener viewListener) {
		this.viewHolder = viewHolder;
		this.message = message;
		contextRef = new WeakReference(c);
		
		this.actionListener = actionListener;
		this.viewListener = viewListener;
		
		// The avatar source follows isSent, like the asked-by name in bindView.
		if (this.message.isSent()) {
			avatarUrl = Preferences.getStringOrEmpty(c, "abatar_url");
		} else {
			avatarUrl = Preferences.getStringOrEmpty(c, "partner_avatar_url");
		}
		
		this.viewHolder.joinPqLayout.setVisibility(View.VISIBLE);		
		this.bindView();
	}
}
