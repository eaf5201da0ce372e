/*
 * Click handler that moves the tutorial pager back one page; on the first page (item 0) the click
 * does nothing.
 */
package me.pelrenia.android;

import android.support.v4.view.ViewPager;
import android.view.View;

class PreviousPageListener implements View.OnClickListener {

    PreviousPageListener(BoardActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    final BoardActivity activity;
    private final ViewPager pager;

    @Override
    public void onClick(View v) {
        int p = pager.getCurrentItem();
        if (p >= 1) {
            pager.setCurrentItem(p - 1);
        }
    }

}
