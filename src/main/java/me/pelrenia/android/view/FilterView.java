/*
 * Builds a clickable row from an inflated filter layout that holds an image and a caption, and
 * lets callers set the picture, the text and a click listener. Every setter works on a child view
 * that the constructor looks up, so none of them can run before construction ends.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.pelrenia.android.R;

/**
 * @class FilterView
 */
public class FilterView extends LinearLayout {

    private ImageView filterImage;
    private TextView filterText;
    private LinearLayout container;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate the layout.
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its root layout attributes are not
        // resolved against this view; addView below attaches it with default params.
        container = (LinearLayout) mLayoutInflater.inflate(R.layout.camera_edit_photo_filter_layout_cam, null);
        container.setClickable(true);

        setClickable(true);
        addView(container);

        filterImage = (ImageView) container.findViewById(R.id.img_filter_image);
        filterText = (TextView) container.findViewById(R.id.img_filter_text);
    }

    /**
     * Only the image takes the listener, so taps on the caption do not reach it.
     */
    public void setFilterClickListener(OnClickListener listener) {
        filterImage.setOnClickListener(listener);
    }

    public void setFilterImageResource(Integer imgResId) {
        filterImage.setImageResource(imgResId);
    }

    public void setFilterText(String text) {
        filterText.setText(text);
    }
}
