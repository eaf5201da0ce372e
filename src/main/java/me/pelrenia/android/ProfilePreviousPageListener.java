/*
 * Moves the profile ViewPager back one page per click; at index 0 a click does nothing, so the
 * index never drops below 0.
 */
package me.pelrenia.android;

import android.support.v4.view.ViewPager;
import android.view.View;

class ProfilePreviousPageListener implements View.OnClickListener {

	final ProfileActivity activity;
	private final ViewPager pager;

	ProfilePreviousPageListener(ProfileActivity profileActivity,
			ViewPager viewPager) {
		this.activity = profileActivity;
		this.pager = viewPager;
	}

	public void onClick(View view) {
		int i = this.pager.getCurrentItem();
		if (i >= 1) {
			this.pager.setCurrentItem(i - 1);
		}
	}
}
