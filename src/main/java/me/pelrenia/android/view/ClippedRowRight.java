/*
 * A row container that always inflates the right-hand five-cell layout and exposes its large cell
 * and four small cells as public fields for callers to fill. Both constructors do the same
 * inflation and lookups. It holds no feeds and has no binding or visibility logic of its own.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import me.pelrenia.android.R;

public class ClippedRowRight extends LinearLayout {
    public LinearLayout rowLayout;
    public ClippedGroupItemView bigItem;
    public ClippedListSmallItemView smallItem1;
    public ClippedListSmallItemView smallItem2;
    public ClippedListSmallItemView smallItem3;
    public ClippedListSmallItemView smallItem4;

    /**
     * Inflation constructor. It uses the right layout.
     */
    public ClippedRowRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes are dropped and the row is
        // added with default parameters.
        rowLayout = (LinearLayout) inflater.inflate(R.layout.clipped_list_item_row_right, null);
        addView(rowLayout);
        // The fields stay null if the right layout lacks one of these ids.
        bigItem = (ClippedGroupItemView) rowLayout.findViewById(R.id.big);
        smallItem1 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small1);
        smallItem2 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small2);
        smallItem3 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small3);
        smallItem4 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small4);
    }

    /**
     * Rows built in code follow the same path as rows inflated from XML.
     */
    public ClippedRowRight(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowLayout = (LinearLayout) inflater.inflate(R.layout.clipped_list_item_row_right, null);
        addView(rowLayout);
        bigItem = (ClippedGroupItemView) rowLayout.findViewById(R.id.big);
        smallItem1 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small1);
        smallItem2 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small2);
        smallItem3 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small3);
        smallItem4 = (ClippedListSmallItemView) rowLayout.findViewById(R.id.small4);
    }
}
