/*
 * Feeds Choice texts into a list as rows inflated from pro_choices_row, and each row's text view
 * reports taps to the ChoiceListener passed in; a null choices list shows no rows.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.pelrenia.android.R;

public class ChoicesAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List choices;
	ChoiceListener listener;
	
	public ChoicesAdapter(Context context, List choices, ChoiceListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.choices = choices;
		this.listener = listener;
	}

	public String getChoice(int position) {
		// Elements are cast to Choice, so the list must hold only Choice objects.
		return this.choices != null ? ((Choice) this.choices.get(position)).getText() : "";
	}

	@Override
	public int getCount() {
		return this.choices == null ? 0 : this.choices.size();
	}

	@Override
	public Object getItem(int position) {
		return getChoice(position);
	}

	@Override
	public long getItemId(int position) {
		return 0l;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ChoiceViewHolder holder;
		// A recycled row keeps its ChoiceViewHolder in the tag, so the inflate is skipped.
		if (view == null) {
			
			view = inflater.inflate(R.layout.pro_choices_row, null);
			holder = new ChoiceViewHolder(this, view);
			view.setTag(holder);
		} else {
			
			holder = (ChoiceViewHolder) view.getTag();
		}

		holder.text.setText(getChoice(position));
		// A new listener on every bind makes a recycled row report its current position rather
		// than the old one.
		holder.text.setOnClickListener(new ChoiceClickListener(this, position));
		return view;
	}
}
