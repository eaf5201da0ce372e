/*
 * Handles a tap on a favorite category grid cell. The first three positions are ignored in both
 * modes. For the user's own list, position 3 opens the camera menu and later positions map to
 * adapter.items at pos - 4; a partner list maps them at pos - 3. A tapped item opens
 * FavoriteDetailActivity with request code 11. It then clears the item's new mark and refreshes
 * the adapter, which draws the new icon from the same flag.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import java.io.Serializable;

import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.util.Preferences;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final FavoriteCategoryActivity activity;

	CategoryItemClickListener(FavoriteCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {

		if (activity.isUser){
			// Positions 0 to 2 are the filler cells that the adapter draws invisible, so taps on
			// them do nothing.
			if (pos < 3) return;

			if (pos == 3){
				activity.cameraMenu.setMenuVisible(true);
				// The API search button in the camera menu is shown only for the "Foods" category
				// and hidden for every other category.
				if(FavoriteCategoryActivity.category != null && FavoriteCategoryActivity.category.equals("Foods")){
					((Button)activity.findViewById(R.id.menu_search_api)).setVisibility(View.VISIBLE);
				} 
				else {
					((Button)activity.findViewById(R.id.menu_search_api)).setVisibility(View.GONE);
				}
				activity.analytics.trackEvent("Favoriteカテゴリー自分","表示", null , FavoriteCategoryActivity.category);

			} else {
				// An offset of 4 skips the three filler cells and the camera cell, so position 4
				// is items index 0.
				FormField field = (FormField) activity.adapter.items.get(pos - 4);
				// An item with no name yet is treated as still being saved, so the tap only shows
				// a toast and does not open the detail screen.
				if ( TextUtils.isEmpty(field.getName() )) {
					Toast.makeText(activity, "保存中です。", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(activity.getApplicationContext(), FavoriteDetailActivity.class);
					intent.putExtra("favorite", field);
					intent.putExtra("isuser", activity.isUser);
					// dataNumber carries the number of loaded items, not the number of grid cells.
					intent.putExtra("dataNumber", activity.adapter.getDataSize());

					activity.startActivityForResult(intent, 11);

					// Newアイコンを非表示にする
					if (Preferences.getBooleanOrFalse(activity.appContext , "is_user_id1")){
						((FormField) activity.adapter.items.get(pos - 4)).setMultiline(false);
					} else {
						((FormField) activity.adapter.items.get(pos - 4)).setReadOnly(false);
					}
					activity.adapter.notifyDataSetChanged();

				}

			}
		} else {
			if (pos < 3) return;

			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), FavoriteDetailActivity.class);
			// A partner list has no camera cell, so its offset is 3 and position 3 is items index
			// 0.
			intent.putExtra("favorite", (Serializable) activity.adapter.items.get(pos - 3));
			intent.putExtra("isuser", activity.isUser);
			// Only the partner branch sets FLAG_ACTIVITY_NO_HISTORY, so that detail screen is not
			// kept in the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.putExtra("dataNumber", activity.adapter.getDataSize());
			activity.startActivityForResult(intent, 11);

			// Newアイコンを非表示にする
			if (Preferences.getBooleanOrFalse(activity.appContext , "is_user_id1")){
				((FormField) activity.adapter.items.get(pos - 3)).setMultiline(false);
			} else {
				((FormField) activity.adapter.items.get(pos - 3)).setReadOnly(false);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
