/*
 * Pair of public image and text view slots with no behaviour of its own.
 */
package me.pelrenia.android.push;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public ImageView imageView;
	public TextView textView;
}
