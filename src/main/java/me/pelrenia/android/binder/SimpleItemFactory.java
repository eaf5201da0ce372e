/*
 * Binds a simple row: it shows the layout, puts the message's phone field in the text and wires
 * the go button to SimpleItemClickListener. Only the button gets a click listener, not the layout.
 * Unlike the other factories, bind takes the message before the holder.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public class SimpleItemFactory {
	BoardViewHolder views;
	DataMessage item;
	SimpleItemCallback listener;

	View.OnClickListener clickListener = new SimpleItemClickListener(this);

	public SimpleItemFactory() {
	}

	private void bindViews() {
		this.views.joinAproText.setText(item.getPhone());
		this.views.joinAproGoButton.setOnClickListener(clickListener);
	}

	public void bind(DataMessage message, BoardViewHolder holder, SimpleItemCallback listener, Context context) {
		this.listener = listener;
		this.item = message;
		this.views = holder;

		this.views.joinAproLayout.setVisibility(View.VISIBLE);
		this.bindViews();
	}

}
