/*
 * Caps the width of a LinearLayout at 280 density-independent pixels while keeping the parent's
 * measure mode, so the layout may be narrower than offered but never wider than that cap; the
 * height spec passes through unchanged.
 */
package me.pelrenia.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

class BalloonLayout extends LinearLayout {
    private static final int MAX_WIDTH_DP = 280;
    final BalloonView owner;
    final float density;
    public BalloonLayout(BalloonView balloonView, Context context) {
        super(context);
        this.owner = balloonView;
        density = getContext().getResources().getDisplayMetrics().density;
    }

    public BalloonLayout(BalloonView balloonView, Context context, AttributeSet nullAttrs) {
        super(context, nullAttrs);
        this.owner = balloonView;
        density = getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Converts dp to pixels and rounds to nearest: at density 2.0, 280 × 2.0 + 0.5 = 560.5,
        // truncated to 560 px.
        int maxWidth = (int) (MAX_WIDTH_DP * density + 0.5f);

        // With an offered width of 720 px, this picks 560; with 400 px, it keeps 400.
        int width = Math.min(measureSpecWidth, maxWidth);

        int measureSpec = MeasureSpec.makeMeasureSpec(width, measureSpecMode);
        super.onMeasure(measureSpec, heightMeasureSpec);
    }
}
