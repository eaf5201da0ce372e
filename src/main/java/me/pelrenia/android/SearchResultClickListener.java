/*
 * Opens SearchDetailActivity for the tapped search result after recording a tracking event. It
 * packs the row's shown image as JPEG bytes under "image_byte" when the row's image view has a
 * drawable, and adds the result's JSON text under "json". The activity is then started for a
 * result, using the activity's pageNumber as the request code.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchApiActivity activity;

	SearchResultClickListener(SearchApiActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, SearchDetailActivity.class);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.load_image);
		
		//検索一覧 - クリック
		activity.tracker.trackEvent("検索一覧", "クリック", "お店", activity.searchUrl+activity.keyword+activity.locationParams);

		// A null drawable just leaves "image_byte" out of the intent.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
		if (bitmapDrawable != null) {
			Bitmap selectedBitmap = bitmapDrawable.getBitmap();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Quality 100 keeps the most detail at the largest byte size, and the whole array
			// travels inside the intent.
			selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			intent.putExtra("image_byte", bos.toByteArray());
		}

		// position indexes resultItems directly, so the adapter's rows must be in the same order
		// as that list.
		JSONObject json = (JSONObject) this.activity.resultItems
				.get(position);
		intent.putExtra("json", json.toString());

		this.activity.startActivityForResult(intent, this.activity.pageNumber);
	}
}
