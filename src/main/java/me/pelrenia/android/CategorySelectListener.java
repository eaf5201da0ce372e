/*
 * On click, passes the bound category's URL to the activity's selectCategory; the userId and
 * isUser constructor arguments are accepted but not stored.
 */
package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.model2.Article;

class CategorySelectListener implements View.OnClickListener {

	final FavoriteActivity activity;
	
	private Article category;
	
	public CategorySelectListener(FavoriteActivity activity, Article category, String userId, boolean isUser) {
		this.activity = activity;
		this.category = category;
	}
	
	public void onClick(View v) {
		activity.selectCategory(category.getUrl());
	}
};
