/*
 * Fills the add-clip row of a BoardViewHolder from a DataMessage and routes both a row tap and a
 * detail-button tap to one ClipItemActionListener. bind must run before any tap, because the
 * listeners read the binder's item, views and listener when clicked.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class ClipItemBinder {
    private ClipItemType type;
    BoardViewHolder views;
    ClipItemActionListener actionListener;
    DataMessage item;

    View.OnClickListener rootClickListener = new ClipItemClickListener(this);

    public ClipItemBinder(Context context) {

    }

    private void refreshViews() {
        // Only TypeAddClip sets the thumbnail; for another type the image keeps whatever the
        // holder last showed.
        if (this.type == ClipItemType.TypeAddClip) {
            views.addClipThumbImage.setImageResource(R.drawable.boad_icon_clip);
        }
        views.addClipReadText.setText(this.item.getTitle());

        if (this.item.isLiked() || this.item.isDeleted()) {
            views.addClipClipImage.setVisibility(View.VISIBLE);
        } else
            views.addClipClipImage.setVisibility(View.GONE);
    }

    public void bind(BoardViewHolder views, DataMessage item, ClipItemActionListener listener, ClipItemType type) {
        this.views = views;
        this.item = item;
        this.actionListener = listener;
        this.type = type;
        this.views.addClipLayout.setVisibility(View.VISIBLE);
        refreshViews();
        this.views.addClipLayout.setOnClickListener(rootClickListener);
        // The detail button is looked up inside addClipLayout on each bind and gets a fresh
        // listener, so the layout must contain detailButtonAC.
        Button button = (Button)this.views.addClipLayout.findViewById(R.id.detailButtonAC);
        button.setOnClickListener(new ClipItemDetailClickListener(this));
    }
}
