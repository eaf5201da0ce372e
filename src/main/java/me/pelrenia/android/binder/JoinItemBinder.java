/*
 * Fills the join card of a BoardViewHolder from one DataMessage and routes taps on both the card
 * and its detail button to one JoinActionListener. bind must run before any tap, because both
 * click listeners read the message, holder and listener fields it sets.
 */
package me.pelrenia.android.binder;

import android.view.View;
import android.widget.Button;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class JoinItemBinder {

	DataMessage message;

	BoardViewHolder viewHolder;
	JoinActionListener actionListener;
	
	View.OnClickListener clickListener = new JoinClickListener(this);
	
	private JoinItemType type;
	
	public JoinItemBinder() {
	}
		
	/**
	 * Sets the join icon and the title, and shows the clip image only for liked or deleted
	 * messages.
	 */
	private void bindView() {
		viewHolder.joinThumbImage.setImageResource(R.drawable.boad_icon_join);
		viewHolder.joinReadText.setText(message.getTitle());
		
		if (message.isLiked() || message.isDeleted()) {
			viewHolder.joinClipImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.joinClipImage.setVisibility(View.GONE);
		}
	}
	
	public void bind(BoardViewHolder viewHolder, DataMessage message, JoinActionListener listener, JoinItemType type) {
		this.viewHolder = viewHolder;
		this.message = message;
		this.actionListener = listener;
		this.type = type;
		
		this.viewHolder.joinLayout.setVisibility(View.VISIBLE);		
		this.bindView();

		this.viewHolder.joinLayout.setOnClickListener(clickListener);
		Button actionButton = (Button)this.viewHolder.joinLayout.findViewById(R.id.detailButtonJ);
		actionButton.setOnClickListener(new JoinDetailClickListener(this));		
	}

}
