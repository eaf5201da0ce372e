/*
 * Fills the add-favorite row of a BoardViewHolder from a DataMessage. bind records the holder,
 * message, listener and type, shows the row and draws the title, icon and clip marker. It then
 * wires the row and its detailButtonAF button to the action listener.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class FavoriteItemBinder {
    private FavoriteItemType type;
    DataMessage item;
    FavoriteItemActionListener actionListener;
    BoardViewHolder views;

    View.OnClickListener clickListener = new FavoriteItemClickListener(this);

    public FavoriteItemBinder(Context context) {

    }

    private void refreshViews() {
        // The thumbnail is always the favorite icon, whatever type was passed to bind.
        views.addFavoriteThumbImage.setImageResource(R.drawable.boad_icon_fav);
        views.addFavoriteReadText.setText(this.item.getTitle());
        // Liked or deleted messages show the clip marker; all others have it set to GONE.
        if (this.item.isLiked() || this.item.isDeleted())
            views.addFavoriteClipImage.setVisibility(View.VISIBLE);
        else
            views.addFavoriteClipImage.setVisibility(View.GONE);
    }

    public void bind(BoardViewHolder views, DataMessage item, FavoriteItemActionListener listener, FavoriteItemType type) {
        this.views = views;
        this.item = item;
        this.actionListener = listener;
        this.type = type;
        views.addFavoriteLayout.setVisibility(View.VISIBLE);
        refreshViews();
        views.addFavoriteLayout.setOnClickListener(clickListener);
        Button button = (Button)views.addFavoriteLayout.findViewById(R.id.detailButtonAF);
        button.setOnClickListener(new FavoriteItemDetailClickListener(this));
    }
}
