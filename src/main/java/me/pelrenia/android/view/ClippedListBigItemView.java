/*
 * Inflates the clipped_list_big_item layout into itself and keeps references to its images and
 * texts for callers to fill. It holds no data item. A finished touch on either the outer view or
 * the container only signals ActionCallback.onDone. Both constructors start the row as GONE, so
 * setContentVisible(true) must be called before it takes space or receives touches.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.pelrenia.android.R;

public class ClippedListBigItemView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    public RelativeLayout container;
    public ImageView bgImage;
    public ImageView bgImageLower;
    public ImageView iconImage;
    public ImageView detailsImage;
    public TextView detailsText;
    public TextView groupNameText;
    /**
     * While this is null, onTouch returns false for every event.
     */
    public ActionCallback listener;


    public ClippedListBigItemView(final Context context, final AttributeSet attrs,
                                   final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout attributes on the XML root are ignored and addView
        // applies default layout params.
        this.container = (RelativeLayout) inflater.inflate(R.layout.clipped_list_big_item, null);
        addView(this.container);

        this.bgImage = container.findViewById(R.id.hugglist_details_img_bg);
        this.bgImageLower = container.findViewById(R.id.hugglist_details_img_bg_lower);
        this.iconImage = findViewById(R.id.imgVw_icon_l_pt1);
        this.detailsImage = container.findViewById(R.id.hugglist_details_img);
        this.detailsText = findViewById(R.id.hugglist_details_txt);
        this.groupNameText = findViewById(R.id.hugglist_details_group_name);
        // Both views report here, so a touch landing on the container still reaches onTouch.
        setOnTouchListener(this);
        container.setOnTouchListener(this);
        // Starts GONE; a hidden view takes no touches, so onDone cannot fire until
        // setContentVisible(true).
        this.setContentVisible(false);
    }

    /**
     * Also registers click listeners on both views, which the three-argument constructor does not
     * do, so here both views are clickable.
     */
    public ClippedListBigItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = (RelativeLayout) inflater.inflate(R.layout.clipped_list_big_item, null);
        addView(this.container);

        this.bgImage = container.findViewById(R.id.hugglist_details_img_bg);
        this.bgImageLower = container.findViewById(R.id.hugglist_details_img_bg_lower);
        this.iconImage = findViewById(R.id.imgVw_icon_l_pt1);
        this.detailsImage = container.findViewById(R.id.hugglist_details_img);
        this.detailsText = findViewById(R.id.hugglist_details_txt);
        this.groupNameText = findViewById(R.id.hugglist_details_group_name);
        setOnTouchListener(this);
        container.setOnTouchListener(this);
        setOnClickListener(this);
        container.setOnClickListener(this);
        this.setContentVisible(false);
    }

    public void setGroupName(CharSequence text){
        groupNameText.setText(text);
    }

    public void setListener(ActionCallback l){
        listener = l;
    }

    /**
     * The outer view and the container are always switched together, so neither stays visible
     * inside a hidden parent.
     */
    public void setContentVisible(boolean i){
        if(i){
            this.setVisibility(View.VISIBLE);
            this.container.setVisibility(View.VISIBLE);
        }else{
            this.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
        }
    }

    public void setIconVisible(boolean i){
        if(i){
            iconImage.setVisibility(View.VISIBLE);
        }else{
            iconImage.setVisibility(View.GONE);
        }
    }



    @Override
    public void onClick(View v) {

    }

    /**
     * onDone runs once per finished gesture, on ACTION_UP. Consuming that event keeps the view's
     * own click handling from running for it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP) && (listener != null)) {
            listener.onDone();
            return true;
        }
        return false;
    }
}
