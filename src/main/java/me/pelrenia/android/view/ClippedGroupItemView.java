/*
 * Inflates the clipped_list_big_item layout into itself, keeps references to its images and texts,
 * and routes touches on itself and on the inflated container to one ResultCallback. Call setItem
 * and setListener before touches matter: the item is null until set, and with no listener onTouch
 * consumes nothing. Both constructors leave the row visible.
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
import me.pelrenia.android.model.Feed;

/**
 * Row view for a Feed. A finished touch (ACTION_UP) reports the held item through
 * ResultCallback.onGroupTapped.
 */
public class ClippedGroupItemView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    public RelativeLayout container;
    /**
     * The Feed passed to the listener on a tap; if setItem was never called, onGroupTapped
     * receives null.
     */
    private Feed item;
    public ImageView bgImage;
    public ImageView bgImageLower;
    public ImageView iconImage;
    public ImageView detailsImage;
    public TextView detailsText;
    public TextView groupNameText;
    /**
     * The only callback; while it is null, every touch is passed on unconsumed.
     */
    public ResultCallback listener;


    public ClippedGroupItemView(final Context context, final AttributeSet attrs,
                                   final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout attributes on the XML root are not applied; addView
        // then gives the container default layout params.
        this.container = (RelativeLayout) inflater.inflate(R.layout.clipped_list_big_item, null);
        addView(this.container);

        this.bgImage = container.findViewById(R.id.hugglist_details_img_bg);
        this.bgImageLower = container.findViewById(R.id.hugglist_details_img_bg_lower);
        // Looked up from this view rather than from container, which finds the same descendant
        // because container has already been added as a child.
        this.iconImage = findViewById(R.id.imgVw_icon_l_pt1);
        this.detailsImage = container.findViewById(R.id.hugglist_details_img);
        this.detailsText = findViewById(R.id.hugglist_details_txt);
        this.groupNameText = findViewById(R.id.hugglist_details_group_name);
        // Registered on both the outer view and the container, so touches on either one reach
        // onTouch.
        setOnTouchListener(this);
        container.setOnTouchListener(this);
        this.setContentVisible(true);
    }

    /**
     * Unlike the three-argument constructor, this one also registers click listeners on both
     * views, which makes them clickable.
     */
    public ClippedGroupItemView(final Context context, final AttributeSet attrs) {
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
        this.setContentVisible(true);
    }

    public Feed getItem() {
        return item;
    }

    public void setGroupName(CharSequence text){
        groupNameText.setText(text);
    }

    public void setItem(Feed item){
        this.item = item;
    }

    public void setListener(ResultCallback l){
        listener = l;
    }

    /**
     * Sets the same visibility on the outer view and on the container; GONE also removes them from
     * layout instead of only hiding them.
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
     * Returning true on the up event keeps the view's own onTouchEvent from seeing it, so no click
     * is performed for that gesture; DOWN and MOVE return false and are handled as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP) && (listener != null)) {
            listener.onGroupTapped(item);
            return true;
        }
        return false;
    }
}
