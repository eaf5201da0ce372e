/*
 * Shows two parallel lists as name and value rows: position n takes the nth name and the nth
 * value. The count comes from names alone, so values must be at least as long.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class FavInfoAdapter extends BaseAdapter {
	
	private WeakReference contextRef;
	private final List names;
	private final List values;
	
	public FavInfoAdapter(Context context, List names, List values) {
		this.contextRef = new WeakReference(context);
		this.names = names;
		this.values = values;
	}
	
	@Override
	public int getCount() {
		return names.size();
	}
	
	@Override
	public Object getItem(int position) {
		// An empty list gives null instead of throwing; a position past the end of a non-empty
		// list still throws.
		return names.size() > 0 ? names.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ((Context) this.contextRef.get()).getSystemService(
	            Context.LAYOUT_INFLATER_SERVICE);
		// Recycled rows are reused as they are, and both texts are overwritten below.
		if (view == null) {
			view = inflater.inflate(R.layout.fav_info_row, null);
		}
		((TextView) view.findViewById(R.id.info_name)).setText((CharSequence) names.get(position));
		((TextView) view.findViewById(R.id.info_value)).setText((CharSequence) values.get(position));
		return view;
	}
}
