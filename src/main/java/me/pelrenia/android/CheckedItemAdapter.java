/*
 * Array adapter that shows each string in a CheckedTextView, inflated from the given layout or
 * reused from a recycled row.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

class CheckedItemAdapter extends ArrayAdapter<String> {
	
	private int layoutResId;
	private LayoutInflater inflater;
	
	public CheckedItemAdapter(Context context, int _layoutResId, String[] items) {
		// Passes 0 as the layout because getView inflates layoutResId itself.
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutResId = _layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if(convertView == null){
			view = inflater.inflate(layoutResId, parent, false); 
		}else{
			view = convertView;
		}
		
		String message = getItem(position);
		// The cast needs the layout's root view to be a CheckedTextView, or it throws
		// ClassCastException.
		CheckedTextView textView = (CheckedTextView) view;
		textView.setText(message);
		return view;
	}


}
