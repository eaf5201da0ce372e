/*
 * Fills the notice card of a BoardViewHolder with a message's title, relative read time, status
 * label and clip icon, and routes taps on the whole card to a StatusActionListener. bind sets the
 * fields that StatusClickListener reads, so it must run before the card is tapped. It also logs a
 * service event, at most once per binder.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;

public class MessageStatusBinder {
	
	private WeakReference contextRef;
	DataMessage message;
		
	/**
	 * Turns true after the first bind and is never reset, so a reused binder logs only its first
	 * message.
	 */
	private boolean reported = false;
	
	BoardViewHolder viewHolder;
	StatusActionListener actionListener;
	
	View.OnClickListener clickListener = new StatusClickListener(this);
	
	public MessageStatusBinder(Context c) {
		contextRef = new WeakReference(c);
	}
	
	private void bindView() {
		viewHolder.noticeText.setText(message.getTitle());
		
		Logger.logDebug("ALERT", "" + message.getTimestamp());
		
		viewHolder.noticeTimeText.setText( HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getReadTime())) );
		// Status order: neither pinned nor flagged shows NotRead; flagged and not selected shows
		// SendingFailed; flagged and selected shows Sending and blanks the time; pinned but not
		// flagged shows an empty label.
		if (!message.isPinned() && !message.isFlagged()) {
			viewHolder.noticeReadText.setText( ((Context)contextRef.get()).getResources().getString(R.string.NotRead) );			
		} else if( message.isFlagged() && !message.isSelected() ) {					
			viewHolder.noticeReadText.setText( ((Context)contextRef.get()).getResources().getString(R.string.SendingFailed) );
		} else if (message.isFlagged() && message.isSelected()) {
			viewHolder.noticeReadText.setText( ((Context)contextRef.get()).getResources().getString(R.string.Sending) );
			// The time view is blanked here but stays visible.
			viewHolder.noticeTimeText.setText("");
		} else {
			viewHolder.noticeReadText.setText("");
		}
		
		// The clip icon shows for liked or deleted messages.
		if (message.isLiked() || message.isDeleted()) {
			viewHolder.noticeClipImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.noticeClipImage.setVisibility(View.GONE);
		}
	}
	
	public void bind(BoardViewHolder viewHolder, DataMessage message, StatusActionListener listener, UserActionLogger logger) {
		this.viewHolder = viewHolder;
		this.message = message;
		this.actionListener = listener;
		
		this.viewHolder.noticeLayout.setVisibility(View.VISIBLE);		
		this.bindView();
				
		this.viewHolder.noticeLayout.setOnClickListener(clickListener);

		if( !reported ) {
			String type = HuggDataConverter.messageTypeToString(message.getMessageType());
			
			// Messages whose type string is board are never logged.
			if( type.equals("board") == false ) {
				logger.logService("", type, message.getExtraInfo(), "", true, false, false);
			}
			
			reported = true;
		}
	}

}
