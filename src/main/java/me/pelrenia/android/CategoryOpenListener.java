/*
 * Opens one category's screen on click. It logs the click under the mine-tab or partner-tab label,
 * stores the category URL as the activity's selected category and hides the image picker menu. It
 * then starts FavoriteCategoryActivity for result with request code 10, passing the URL as
 * "category" along with isuser and user_id.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

import me.pelrenia.android.model2.Article;

// カテゴリを開くリスナ
class CategoryOpenListener implements View.OnClickListener {

	final FavoriteActivity activity;
	
	private Article category;
	private String userId;
	private boolean isUser;
	
	public CategoryOpenListener(FavoriteActivity activity, Article category, String userId, boolean isUser) {
		this.activity = activity;
		this.category = category;
		this.userId = userId;
		this.isUser = isUser;
	}
	
	public void onClick(View v) {
		if (isUser) {
			activity.analytics.trackEvent("FavoriteTOP自分タブ", "クリック", "登録情報あり", category.getUrl());
		} else {
			activity.analytics.trackEvent("FavoriteTOPパートナータブ", "クリック", "登録情報あり", category.getUrl());
		}
		activity.selectedCategory = category.getUrl();
		activity.imagePicker.setMenuVisible(false);
		
		Intent intent = new Intent();
		intent.setClass(activity, FavoriteCategoryActivity.class);
		intent.putExtra("category", category.getUrl());
		intent.putExtra("isuser", isUser);
		intent.putExtra("user_id", userId);
		
		activity.startActivityForResult(intent, 10);
	}
};
