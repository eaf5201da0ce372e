/*
 * Switches between the mine and partner tabs. It recycles cached bitmaps, restyles the previously
 * selected tab as normal and the clicked one as current, and records the clicked id as selected.
 * It then redraws the category grid from mineItems for the user or from partnerItems for a
 * partner. Other ids change only the styling and the selected id.
 */
package me.pelrenia.android;

import android.graphics.Color;
import android.view.View;

import me.pelrenia.android.util.BitmapCache;
import me.pelrenia.android.view.ScrollingTextView;

class TabClickListener implements View.OnClickListener {

	final FavoriteActivity activity;

	TabClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		BitmapCache.recycleAll();
		int id = v.getId();
		// 選択タブ色変更
		ScrollingTextView tab = (ScrollingTextView) activity.findViewById(activity.getSelectedTab());
		tab.setBackgroundResource(R.drawable.favorite_user_tab_button);
		tab.setTextColor(Color.BLACK);
		// 選択タブ設定
		tab = (ScrollingTextView) v;
		tab.setBackgroundResource(R.drawable.fav_tab_bt_current);
		tab.setTextColor(Color.WHITE);
		activity.setSelectedTab(id);
		// ペインを切り替える
		switch (id) {
		case R.id.favorite_tab_button_mine:
			activity.setSelectedTab(R.id.favorite_tab_button_mine);
			activity.renderCategoryGrid(activity.mineItems, true);
			break;
		case R.id.favorite_tab_button_partners:
			activity.setSelectedTab(R.id.favorite_tab_button_partners);
			activity.renderCategoryGrid(activity.partnerItems, false);
			break;
		}
	} 
};
