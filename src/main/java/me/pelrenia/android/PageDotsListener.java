/*
 * Page-change listener for the tutorial pager that keeps a row of dot images in step with the
 * selected page. The current page's dot shows dot01 and the rest show dot02. It supports three or
 * five dots: a null dot4 marks the three-dot layout, where dot5 is never touched either. skipView
 * is hidden only on the first page, and finishView ends up hidden only on the last page, where the
 * activity's tutorialCompleted flag is also set.
 */
package me.pelrenia.android;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

class PageDotsListener implements ViewPager.OnPageChangeListener {

    private final ImageView finishView;
    private final ImageView skipView;
    private final ImageView dot1;
    private final ImageView dot2;
    private final ImageView dot3;
    private final ImageView dot4;
    private final ImageView dot5;
    /**
     * Written on the last page so that TutorialDismissListener can save tutorial completion.
     */
    final BoardActivity activity;

    PageDotsListener(BoardActivity activity, ImageView skipView, ImageView dot1, ImageView dot2, ImageView dot3, ImageView dot4, ImageView dot5, ImageView finishView) {
        this.activity = activity;
        this.skipView = skipView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
        this.dot5 = dot5;
        this.finishView = finishView;
    }

    /**
     * Left empty; the dots change only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {                //スクロールが1枚目の時
            skipView.setVisibility(View.GONE);
            dot1.setImageResource(R.drawable.dot01);
            dot2.setImageResource(R.drawable.dot02);
            dot3.setImageResource(R.drawable.dot02);
            // dot5 is touched only under this check, so in the five-dot layout both dot4 and dot5
            // must be non-null.
            if (dot4 != null) {
                dot4.setImageResource(R.drawable.dot02);
                dot5.setImageResource(R.drawable.dot02);
            }

        } else {
            skipView.setVisibility(View.VISIBLE);
        }

        // Pages 2 to 4 exist only in the five-dot layout; the else branch treats page 2 as the
        // last page.
        if (dot4 != null) {
            if (position == 2) {
                finishView.setVisibility(View.GONE);
                dot3.setImageResource(R.drawable.dot01);
                dot1.setImageResource(R.drawable.dot02);
                dot2.setImageResource(R.drawable.dot02);
                dot4.setImageResource(R.drawable.dot02);
                dot5.setImageResource(R.drawable.dot02);

            }
            if (position == 3) {
                dot4.setImageResource(R.drawable.dot01);
                dot1.setImageResource(R.drawable.dot02);
                dot2.setImageResource(R.drawable.dot02);
                dot3.setImageResource(R.drawable.dot02);
                dot5.setImageResource(R.drawable.dot02);
            }
            if (position == 4) {
                activity.tutorialCompleted = true;
                finishView.setVisibility(View.GONE);
                dot5.setImageResource(R.drawable.dot01);
                dot1.setImageResource(R.drawable.dot02);
                dot2.setImageResource(R.drawable.dot02);
                dot3.setImageResource(R.drawable.dot02);
                dot4.setImageResource(R.drawable.dot02);
            } else {
                finishView.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == 2) {
                activity.tutorialCompleted = true;
                finishView.setVisibility(View.GONE);
                dot1.setImageResource(R.drawable.dot02);
                dot2.setImageResource(R.drawable.dot02);
                dot3.setImageResource(R.drawable.dot01);
            } else {
                finishView.setVisibility(View.VISIBLE);
            }
        }

        // Page 1 is handled after both layouts because its dots are the same in each, apart from
        // dot4 and dot5.
        if (position == 1) {
            dot2.setImageResource(R.drawable.dot01);
            dot1.setImageResource(R.drawable.dot02);
            dot3.setImageResource(R.drawable.dot02);
            if (dot4 != null) {
                dot4.setImageResource(R.drawable.dot02);
                dot5.setImageResource(R.drawable.dot02);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
