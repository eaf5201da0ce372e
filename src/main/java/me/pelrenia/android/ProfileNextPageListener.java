/*
 * Moves the profile ViewPager forward one page per click; only indices 0 to 2 advance, so from
 * index 3 or beyond a click does nothing.
 */
package me.pelrenia.android;

import android.support.v4.view.ViewPager;
import android.view.View;

class ProfileNextPageListener implements View.OnClickListener {

	final ProfileActivity activity;

	private final ViewPager pager;

	ProfileNextPageListener(ProfileActivity mainActivity,
			ViewPager viewPager) {
		this.activity = mainActivity;
		this.pager = viewPager;
	}

	public void onClick(View view) {
		int i = this.pager.getCurrentItem();
		if (i <= 2) {
			this.pager.setCurrentItem(i + 1);
		}
	}
}
