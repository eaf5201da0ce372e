/*
 * Updates five indicator dots as a ViewPager changes page, handling pages 0, 1 and 2. Dots one and
 * five hide on the first and last page. Whichever of dots two to four matches the page gets the
 * dot01 image, while the others get dot02.
 */
package me.pelrenia.android;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

class PageIndicatorListener implements
		ViewPager.OnPageChangeListener {

	final ProfileActivity activity;

	private final ImageView dotOne;

	private final ImageView dotTwo;

	private final ImageView dotThree;

	private final ImageView dotFour;

	private final ImageView dotFive;

	PageIndicatorListener(ProfileActivity mainActivity,
			ImageView firstDot, ImageView secondDot, ImageView thirdDot,
			ImageView fourthDot, ImageView fifthDot) {
		this.activity = mainActivity;

		this.dotOne = firstDot;
		this.dotTwo = secondDot;
		this.dotThree = thirdDot;
		this.dotFour = fourthDot;
		this.dotFive = fifthDot;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int page) {
		// On page 0 dot one hides and dot two is active.
		if (page == 0) {
			this.dotOne.setVisibility(View.GONE);
			this.dotTwo.setImageResource(R.drawable.dot01);
			this.dotThree.setImageResource(R.drawable.dot02);
			this.dotFour.setImageResource(R.drawable.dot02);
		} else {
			this.dotOne.setVisibility(View.VISIBLE);
		}

		// The checks are independent: page 0 also makes dot five visible here, and page 2 has
		// already made dot one visible above.
		if (page == 2) {
			this.dotFive.setVisibility(View.GONE);
			this.dotTwo.setImageResource(R.drawable.dot02);
			this.dotThree.setImageResource(R.drawable.dot02);
			this.dotFour.setImageResource(R.drawable.dot01);
		} else {
			this.dotFive.setVisibility(View.VISIBLE);
		}
		// Any other page number only makes both outer dots visible and leaves the three images
		// unchanged.
		if (page == 1) {
			this.dotTwo.setImageResource(R.drawable.dot02);
			this.dotThree.setImageResource(R.drawable.dot01);
			this.dotFour.setImageResource(R.drawable.dot02);
		}
	}
}
