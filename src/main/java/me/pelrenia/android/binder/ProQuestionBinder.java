/*
 * Binds a DataMessage to the question section of a board row. bind keeps the holder, message and
 * listener and makes the section visible. bindContent then fills the tag text, wires the go button
 * and toggles the clip image.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public class ProQuestionBinder {

	BoardViewHolder itemViews;
	DataMessage message;
	ProQuestionActionListener actionListener;

	private void bindContent() {

		// 태그 텍스트
		itemViews.joinProqText.setText(message.getPhone());

		// 연결 버튼
		itemViews.joinProqGoButton.setOnClickListener(clickListener);

		// 즐겨찾기/삭제여부 표시
		if (message.isLiked() || message.isDeleted()) {
			// Liked or deleted messages show the clip image; the GONE branch resets a reused
			// holder that showed it for an earlier message.
			itemViews.joinProqClipImage.setVisibility(View.VISIBLE);
		} else {
			itemViews.joinProqClipImage.setVisibility(View.GONE);
		}
	}

	public void bind(BoardViewHolder itemViews, DataMessage message,
			Context context, ProQuestionActionListener actionListener) {

		this.itemViews = itemViews;
		this.message = message;
		this.actionListener = actionListener;
		this.itemViews.joinProqLayout.setVisibility(View.VISIBLE);
		this.bindContent();
	}

	/**
	 * One listener per binder, set on the go button again on every bind.
	 */
	View.OnClickListener clickListener = new MessageItemClickListener(this);
}
