/*
 * A two-image toggle: turnOn and turnOff swap which of the inflated on and off images is visible
 * and set the checked flag, and the button starts off. Clicks reach whatever listener is set on
 * the inner root; this class never flips the state itself on a click.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.pelrenia.android.R;

public class CustomToggleButton extends RelativeLayout {
    private ImageView onImage;
    private ImageView offImage;
    private RelativeLayout root;
    private boolean checked;

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (RelativeLayout) inflater.inflate(R.layout.toggle, null);
        root.setClickable(true);
        setClickable(true);

        addView(root);
        // Looked up through this view after addView, so the ids resolve inside the inflated root.
        onImage = (ImageView) findViewById(R.id.on_img);
        offImage = (ImageView) findViewById(R.id.off_img);
        turnOff();
        root.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
    }

    public void turnOn() {
        onImage.setVisibility(View.VISIBLE);
        offImage.setVisibility(View.INVISIBLE);
        checked = true;
    }

    public void setToggleClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }

    /**
     * Changes only the flag; the visible image stays until turnOn or turnOff runs.
     */
    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    public void turnOff() {
        onImage.setVisibility(View.INVISIBLE);
        offImage.setVisibility(View.VISIBLE);
        checked = false;
    }

    public boolean isChecked() {
        return checked;
    }
}
