package me.pelrenia.android;

import android.support.v4.view.ViewPager;
import android.view.View;

import me.pelrenia.android.view.TutorialPagerAdapter;

/**
 * Click handler that advances the tutorial pager by one page from its current item.
 */
class NextPageListener implements View.OnClickListener {

    final BoardActivity activity;
    private final ViewPager pager;
    private final TutorialPagerAdapter adapter;

    NextPageListener(BoardActivity activity, ViewPager pager, TutorialPagerAdapter adapter) {
        this.activity = activity;
        this.pager = pager;
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        int p = pager.getCurrentItem();
        // Example: on page 1 of 5, p is 1 and the pager moves to page 2.
        if (p <= adapter.getCount()) {
            pager.setCurrentItem(p + 1);
        }
    }


}
