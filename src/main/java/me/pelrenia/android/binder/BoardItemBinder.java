/*
 * Fills the add-image-comment card of a BoardViewHolder from one DataMessage and wires its taps.
 * bind stores the holder, message and listener in package fields, and the click listeners read
 * those fields when tapped, so a tap reports the message bound most recently.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class BoardItemBinder {

	DataMessage message;

	BoardViewHolder viewHolder;
	BoardActionListener actionListener;
	
	View.OnClickListener clickListener = new BoardItemLayoutClickListener(this);
	
	private BoardItemType type;
	
	public BoardItemBinder(Context c) {
	}
		
	/**
	 * Sets the join icon and the title, and shows the clip image only when the message is liked or
	 * deleted. It needs bind to have set viewHolder and message first.
	 */
	private void bindView() {
		viewHolder.addImageCommentThumbImage.setImageRes(R.drawable.boad_icon_join);
		viewHolder.addImageCommentReadText.setText(message.getTitle());
		
		if (message.isLiked() || message.isDeleted()) {
			viewHolder.addImageCommentClipImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.addImageCommentClipImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The layout is made visible before bindView fills it. The layout must contain a Button with
	 * id detailButtonIC, which is looked up again on every bind.
	 */
	public void bind(BoardViewHolder viewHolder, DataMessage message, BoardActionListener listener, BoardItemType type) {
		this.viewHolder = viewHolder;
		this.message = message;
		this.actionListener = listener;
		this.type = type;
		
		this.viewHolder.addImageCommentLayout.setVisibility(View.VISIBLE);		
		this.bindView();
				
		this.viewHolder.addImageCommentLayout.setOnClickListener(clickListener);
		Button actionButton = (Button)this.viewHolder.addImageCommentLayout.findViewById(R.id.detailButtonIC);
		// A new detail listener is created on each bind, while clickListener is built once and
		// shared by every bind of this binder.
		actionButton.setOnClickListener(new BoardDetailClickListener(this));
	}

}
