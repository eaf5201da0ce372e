/*
 * Supplies a grid of search results, each a JSONObject, to an adapter view. setResults replaces
 * the backing list. getView reuses or inflates a search_api_grid cell, fills a two-line label from
 * "name", and then shows either a placeholder or the "shop_view_image" loaded through
 * ProgressImageView. The context is held weakly and read again for each inflate and toast.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.pelrenia.android.view.ProgressImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAdapter extends BaseAdapter {
	ArrayList items = new ArrayList();
	/**
	 * getCount and getItem read this list directly, so its size bounds the positions the view may
	 * ask for.
	 */
	private ArrayList results = new ArrayList();
	/**
	 * This is overwritten on every getView call, so it holds the last cell bound, not a selected
	 * item.
	 */
	JSONObject currentItem = new JSONObject();

	private WeakReference contextRef;

	public SearchResultAdapter(Context c) {
		contextRef = new WeakReference(c);
	}

	public void setResults(ArrayList results) {
		// The caller's list itself is kept, not a copy, so later changes to it show on the next
		// redraw.
		this.results = results;
	}

	public int getCount() {
		return results.size();
	}

	public Object getItem(int position) {
		return results.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever setResults swaps the list.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) ((Context) contextRef.get())
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.search_api_grid, parent, false);
		}

		// Each element must be a JSONObject, or this cast throws.
		currentItem = (JSONObject) results.get(position);

		TextView tv = (TextView) v.findViewById(R.id.grid_item_label);

		try {
			tv.setText(currentItem.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
			tv.setText("");
		}
		tv.setLines(2);
		ProgressImageView iv = (ProgressImageView) v
				.findViewById(R.id.photo_search);
		ImageView imageView = (ImageView) iv.findViewById(R.id.load_image);
		ProgressBar progressBar = (ProgressBar) iv
				.findViewById(R.id.loading_progress);
		// The image and spinner state is reset on every bind, so a recycled cell starts in the
		// loading state rather than showing the previous shop's picture.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		String imageUrl = "";
		try {
			imageUrl = currentItem.getString("shop_view_image");
		} catch (JSONException e) {
			e.printStackTrace();
			imageUrl = "";
		}
		try {
			// An empty string or the literal "{}" means there is no image. A missing key also
			// lands here, because the catch above sets "".
			if (imageUrl.equals("{}") || imageUrl.equals("")) {
				iv.setImageRes(R.drawable.fav_noimage2_bgjpeg);
			} else {
				iv.loadCachedImage(imageUrl, 100);
			}
		} catch (OutOfMemoryError e) {
			iv.setImageRes(R.drawable.fav_noimage2_bgjpeg);
			Toast.makeText((Context) contextRef.get(), "blabla", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
		return v;
	}

}
