/*
 * Closes the search results activity as soon as any touch reaches the view this listener is
 * attached to.
 */
package me.pelrenia.android.map;

import android.view.MotionEvent;
import android.view.View;

class CloseTouchListener implements View.OnTouchListener {
    final SearchResultsActivity context;
    CloseTouchListener(SearchResultsActivity context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        context.finish();
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
