/*
 * Holds one favorite cell's child views, which FavoriteCategoryAdapter stores in the cell's tag so
 * it can reuse them without looking them up again.
 */
package me.pelrenia.android;

import android.widget.ImageView;
import android.widget.TextView;

import me.pelrenia.android.view.ProgressImageView;

/**
 * Cellの表示項目保持用
 *
 */
public class FavoriteCellHolder {
	public ImageView thumbnail;
	public ImageView commentIcon;
	public ImageView commentedIcon;
	public TextView havingLabel;
	public TextView extraLabel;
	public ProgressImageView frame;
	public ImageView newIcon;
}
