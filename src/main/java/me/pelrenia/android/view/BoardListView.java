/*
 * A ListView whose selection can be moved to the final row or to a given position. onSizeChanged
 * reuses selectLast, so each resize reselects the last row.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BoardListView extends ListView {

    public BoardListView(Context context) {
        super(context);
    }

    public BoardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void selectLast() {
        int count = getCount();
        // An empty list has no last index, and count-1 would be -1, so nothing is selected then.
        if(count!=0){
            setSelection(count-1);
        }

    }

    public void selectPosition(int position)
    {
        setSelection(position);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keep the last entry in view after a resize.
        selectLast();
    }
}
