/*
 * Value holder passed from display through LoadTask to BitmapPoster, carrying the url, target
 * view, requested width, circle flag and progress bar of one load.
 */
package me.pelrenia.android.image;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageRequest {
	final ImageLoader loader;
	public String url;
	public ImageView view;
	public int size;
	public boolean circle;
	public ProgressBar progressBar;
	
	public ImageRequest(ImageLoader loader, String url, ImageView view, int size, boolean circle, ProgressBar progressBar)
	{
		this.loader = loader;
		this.url = url;
		this.view = view;
		this.size = size;
		this.circle = circle;
		this.progressBar = progressBar;
	}
}
