/*
 * Caches the text view of one inflated choice row, so ChoicesAdapter can rebind a recycled row
 * without looking the view up again.
 */
package me.pelrenia.android.question;

import android.view.View;
import android.widget.TextView;

import me.pelrenia.android.R;

class ChoiceViewHolder {
	final ChoicesAdapter adapter;
	public TextView text;

	ChoiceViewHolder(ChoicesAdapter adapter, View view) {
		this.adapter = adapter;
		this.text = null;
		this.text = (TextView) view.findViewById(R.id.pro_choice_row_text);
	}
}
