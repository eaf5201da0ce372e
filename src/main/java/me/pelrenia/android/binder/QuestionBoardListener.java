package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

/**
 * Taps on board rows that the adapter handles itself. onAction, inherited from
 * MessageActionListener2, is the connect button of the pro-question row bound by
 * MessageItemBinder2.
 */
public interface QuestionBoardListener extends MessageActionListener2 {
	public void onProAnswerClick(DataMessage message, BoardViewHolder holder);

	public void onHereClick(DataMessage message, BoardViewHolder holder);

	public void onFavoriteNoticeClick(DataMessage message, BoardViewHolder holder);

	public void onAnniversaryProfileClick(DataMessage message, BoardViewHolder holder);
}
