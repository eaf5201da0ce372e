/*
 * Inflates the clipped_list_item layout into itself, holds a Feed, and on a finished touch hands
 * that Feed to one ClippedListItemCallback. The public fields, the getters and the setters all
 * share the same view references. setGroupName and setIconVisible act on whatever views are stored
 * there when they run. The three-argument constructor starts the row hidden, while the
 * two-argument one starts it visible and also registers click listeners.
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
 * Row view built from clipped_list_item. ACTION_UP reports the held item through
 * ClippedListItemCallback.onResult.
 */
public class ClippedListSmallItemView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    public RelativeLayout container;
    public ImageView bgImage;
    public ImageView bgImageLower;
    public ImageView iconImage;
    public ImageView detailsImage;
    public TextView detailsText;
    public TextView groupNameText;
    /**
     * Null until setItem; onResult then receives null.
     */
    private Feed item;
    /**
     * Written by both setListener and attachListener; only the latest callback is kept.
     */
    private ClippedListItemCallback listener;


    public ClippedListSmallItemView(final Context context, final AttributeSet attrs,
                                   final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout attributes on the XML root do not apply and addView
        // gives default params.
        this.container = (RelativeLayout) inflater.inflate(R.layout.clipped_list_item, null);
        addView(this.container);

        this.bgImage = container.findViewById(R.id.hugglist_details_img_bg);
        this.bgImageLower = container.findViewById(R.id.hugglist_details_img_bg_lower);
        this.iconImage = findViewById(R.id.imgVw_icon_l_pt1);
        this.detailsImage = container.findViewById(R.id.hugglist_details_img);
        this.detailsText = findViewById(R.id.hugglist_details_txt);
        this.groupNameText = findViewById(R.id.hugglist_details_group_name);
        setOnTouchListener(this);
        container.setOnTouchListener(this);
        // Hidden here, unlike the two-argument constructor, so a row built this way takes no space
        // or touches until setContentVisible(true).
        this.setContentVisible(false);
    }

    public ClippedListSmallItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = (RelativeLayout) inflater.inflate(R.layout.clipped_list_item, null);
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

    /**
     * Setters like this one only swap the stored reference; the view tree built in the constructor
     * stays as it was.
     */
    public void setBgImage(ImageView bgImage) {
        this.bgImage = bgImage;
    }

    /**
     * The originally inflated container stays attached and keeps its touch and click listeners;
     * afterwards setContentVisible toggles the new view instead.
     */
    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void setDetailsText(TextView detailsText) {
        this.detailsText = detailsText;
    }

    public void setGroupName(CharSequence text){
        groupNameText.setText(text);
    }

    public void setItem(Feed item) {
        this.item = item;
    }

    public void setListener(ClippedListItemCallback l){
        listener = l;
    }

    /**
     * Uses the current container field, so after setContainer the first inflated container no
     * longer follows this call.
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


    public RelativeLayout getContainer() {
        return container;
    }

    public void setBgImageLower(ImageView bgImageLower) {
        this.bgImageLower = bgImageLower;
    }

    /**
     * setGroupName writes into whichever TextView is stored here, so a replacement redirects later
     * text updates.
     */
    public void setGroupNameText(TextView groupNameText) {
        this.groupNameText = groupNameText;
    }


    /**
     * Same effect as setListener: it replaces the single stored callback.
     */
    public void attachListener(ClippedListItemCallback l) {
        listener = l;
    }

    /**
     * Acts on the current iconImage, which setIconImage may have replaced with a view outside this
     * layout.
     */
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


    public ImageView getBgImage() {
        return bgImage;
    }

    public void setDetailsImage(ImageView detailsImage) {
        this.detailsImage = detailsImage;
    }

    public ImageView getBgImageLower() {
        return bgImageLower;
    }

    public void setIconImage(ImageView iconImage) {
        this.iconImage = iconImage;
    }

    public ImageView getDetailsImage() {
        return detailsImage;
    }

    public TextView getDetailsText() {
        return detailsText;
    }

    public TextView getGroupNameText() {
        return groupNameText;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public ClippedListItemCallback getListener() {
        return listener;
    }

    /**
     * Only ACTION_UP with a listener set is consumed, and it reports the current item. Consuming
     * it keeps the view's own onTouchEvent from performing a click for that gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP) && (listener != null)) {
            listener.onResult(item);
            return true;
        }
        return false;
    }
}
