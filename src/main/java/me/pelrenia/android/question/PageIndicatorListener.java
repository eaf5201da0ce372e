/*
 * Keeps a three-page tutorial's navigation in step with the ViewPager. On each page selection it
 * shows or hides the activity's left and right page buttons, highlights the matching dot and logs
 * a display event through the activity's dataManager. Scroll callbacks are ignored.
 */
package me.pelrenia.android.question;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

// Updates the tutorial page dots and navigation visibility when a page is selected
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	/**
	 * The activity's dataManager and page buttons are read on every selection, so they must be set
	 * before the pager changes pages.
	 */
	final QAActivity activity;
    private final ImageView firstDot;
    private final ImageView secondDot;
    private final ImageView thirdDot;
	
    PageIndicatorListener(QAActivity qaactivity, ImageView imageview, ImageView imageview1, ImageView imageview2) {
        activity = qaactivity;
        firstDot = imageview;
        secondDot = imageview1;
        thirdDot = imageview2;
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The three checks are independent. For position 1, both else branches run and both
		// buttons become visible. Any other position only shows the buttons and leaves the dots
		// unchanged.
		if (position == 0) {
		    activity.dataManager.trackEvent("チュートリアル1枚め", "表示", null, null);
		    activity.leftPageButton.setVisibility(View.GONE);
            // dot01 marks the current page and dot02 the others.
            firstDot.setImageResource(me.pelrenia.android.R.drawable.dot01);
            secondDot.setImageResource(me.pelrenia.android.R.drawable.dot02);
            thirdDot.setImageResource(me.pelrenia.android.R.drawable.dot02);
        } else {
		    activity.leftPageButton.setVisibility(View.VISIBLE);
        }
		if (position == 2) {
		    activity.dataManager.trackEvent("チュートリアル2枚め", "表示", null, null);
		    activity.rightPageButton.setVisibility(View.GONE);
            firstDot.setImageResource(me.pelrenia.android.R.drawable.dot02);
            secondDot.setImageResource(me.pelrenia.android.R.drawable.dot02);
            thirdDot.setImageResource(me.pelrenia.android.R.drawable.dot01);
        } else {
		    activity.rightPageButton.setVisibility(View.VISIBLE);
        }
		if (position == 1) {
		    activity.dataManager.trackEvent("チュートリアル3枚め", "表示", null, null);
		    firstDot.setImageResource(me.pelrenia.android.R.drawable.dot02);
            secondDot.setImageResource(me.pelrenia.android.R.drawable.dot01);
            thirdDot.setImageResource(me.pelrenia.android.R.drawable.dot02);
		}
	}
}
