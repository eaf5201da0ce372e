/*
 * Fills one chat row from a DataMessage, showing it in the user's balloon when its room id equals
 * the stored user_id and in the partner's balloon otherwise. bind stores the message, views and
 * listener, toggles the two frames, then writes balloon text with emoji spans, relative time, send
 * status and the clip marker. A single click listener, made at construction, reads those fields at
 * click time, so it follows each rebind. The context is held weakly and must still be reachable
 * while binding.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

public class MessageRowBinder {
	
	DataMessage message;
	MessageRowListener listener;
	BoardViewHolder views;
	private boolean isMine = true;
	/**
	 * Per binder instance, so a binder reused for several messages logs analytics only for the
	 * first one it binds.
	 */
	private boolean analyticsSent = false;
	
	View.OnClickListener clickListener = new MessageRowClickListener(this);
	
	private void bindContent() {
		if (isMine) {
			// 내 말풍선
			views.userBalloonText.setText(EmojiHelper.applyEmojiSpans(message.getTitle(), contextRef.get()));
			// 시간
			views.userTimeText.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getTimestamp())));
			// 전송
			if (!message.isPinned() && !message.isFlagged()) {
				// Status is chosen from the flags: neither pinned nor flagged gives NotRead;
				// flagged and not selected gives SendingFailed; flagged and selected gives
				// Sending; pinned and not flagged shows nothing.
				views.userReadText.setText(contextRef.get().getResources().getString(R.string.NotRead));
			} else if (message.isFlagged() && !message.isSelected()) {
				views.userReadText.setText(contextRef.get().getResources().getString(R.string.SendingFailed));
			} else if (message.isFlagged() && message.isSelected()) {
				views.userReadText.setText(contextRef.get().getResources().getString(R.string.Sending));
				// While sending, the time text is cleared, overwriting the time set above.
				views.userTimeText.setText("");
			} else {
				views.userReadText.setText("");
			}
			// 즐겨찾기/삭제표시
			if (message.isLiked() || message.isDeleted()) {
				// The clip marker shows for liked or deleted messages, and is hidden otherwise so
				// a reused row drops an old marker.
				views.userClipImage.setVisibility(View.VISIBLE);
			} else {
				views.userClipImage.setVisibility(View.GONE);
			}
		} else {
			// 상대방 말풍선
			views.partnerBalloonText.setText(EmojiHelper.applyEmojiSpans(message.getTitle(), contextRef.get()));
			// 시간
			views.partnerTimeText.setText(HuggDataConverter.formatRelativeDate(HuggDataConverter.toDate(message.getTimestamp())));
			// Partner rows never show read status.
			views.partnerReadText.setText("");
			// 즐겨찾기/삭제표시
			if (message.isLiked() || message.isDeleted()) {
				views.partnerClipImage.setVisibility(View.VISIBLE);
			} else {
				views.partnerClipImage.setVisibility(View.GONE);
			}
		}
	}

	public void bind(BoardViewHolder itemViews, DataMessage message, MessageRowListener listener,
			UserActionLogger uiLogger) {

		this.message = message;
		this.views = itemViews;
		this.listener = listener;
		
		String userId = Preferences.getStringOrEmpty(contextRef.get(), "user_id");
		// The message's room id must be non-null, as equals is called on it.
		if (message.getRoomId().equals(userId)) {
			isMine = true;
		} else {
			isMine = false;
		}
		
		this.views.textLayout.setVisibility(View.VISIBLE);
		
		// Exactly one frame is made visible, so a reused row never shows both balloons.
		if (isMine) {
			this.views.userTextFrame.setVisibility(View.VISIBLE);
			this.views.partnerTextFrame.setVisibility(View.GONE);
		} else {
			this.views.userTextFrame.setVisibility(View.GONE);
			this.views.partnerTextFrame.setVisibility(View.VISIBLE);
		}
		
		this.bindContent();
		
		// Set on every bind; the shared listener resolves the message and listener when the click
		// happens.
		this.views.textLayout.setOnClickListener(clickListener);
		
		if (!analyticsSent) {
			String analyticsLabel = HuggDataConverter.messageTypeToString(message.getMessageType());
			// Messages whose type maps to the label "board" are not logged, but they still mark
			// analytics as sent.
			if (!analyticsLabel.equals("board")) {
				uiLogger.logService("", analyticsLabel, message.getExtraInfo(), "", true, false, false);
			}
			analyticsSent = true;
		}
	}

	/**
	 * Stores the context weakly; it must be constructed before bind, which reads it.
	 */
	public MessageRowBinder(Context context) {
		super();
		this.contextRef = new WeakReference<Context>(context);
	}
	
	private WeakReference<Context> contextRef;
}
