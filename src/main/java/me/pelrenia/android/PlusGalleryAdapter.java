package me.pelrenia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the latest gallery photos as thumbnails in the plus menu. The position of a thumbnail is
 * also the index of its file path in BoardActivity.photoPaths.
 */
class PlusGalleryAdapter extends BaseAdapter {

	private WeakReference contextRef;
	private List thumbnails = new ArrayList();

	PlusGalleryAdapter(Context context) {
		this.contextRef = new WeakReference(context);
	}

	/**
	 * The list is used as given, so notifyDataSetChanged must follow.
	 */
	public void setThumbnails(List thumbnails) {
		this.thumbnails = thumbnails;
	}

	@Override
	public int getCount() {
		return thumbnails.size();
	}

	@Override
	public Object getItem(int position) {
		return thumbnails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView((Context) contextRef.get());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageView.setImageBitmap((Bitmap) thumbnails.get(position));
		return imageView;
	}
}
