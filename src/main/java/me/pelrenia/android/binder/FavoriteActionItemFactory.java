/*
 * Binds a favorite-action row: a fixed favorite icon, the message title and the clip mark. bind
 * keeps the holder, message, callback and item type in fields. Clicks on the layout and on its
 * detail button both reach the callback's onDetailAction, through two listener classes. This
 * factory does no asynchronous load and no logging.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.R;
import me.pelrenia.android.model.DataMessage;

public class FavoriteActionItemFactory {
    BoardViewHolder views;
    DataMessage item;
    FavoriteActionCallback listener;
    private ItemType type;

    View.OnClickListener clickListener = new FavoriteActionClickListener(this);

    public FavoriteActionItemFactory(Context context) {

    }

    private void bindViews() {
        views.addFavoriteThumbImage.setImageResource( R.drawable.boad_icon_fav );
        views.addFavoriteReadText.setText( item.getTitle() );
        if( item.isLiked() || item.isDeleted() ) {
            views.addFavoriteClipImage.setVisibility(View.VISIBLE);
        } else {
            views.addFavoriteClipImage.setVisibility(View.GONE);
        }
    }

    public void bind(BoardViewHolder holder, DataMessage message, FavoriteActionCallback callback, ItemType type ) {
        views = holder;
        item = message;
        listener = callback;
        this.type = type;

        views.addFavoriteLayout.setVisibility(View.VISIBLE);
        bindViews();
        views.addFavoriteLayout.setOnClickListener(clickListener);
        // The button is looked up inside the layout on each bind. Each bind attaches a new
        // listener, which replaces the one set before.
        Button button = (Button) views.addFavoriteLayout.findViewById(R.id.detailButtonAF);
        button.setOnClickListener(new FavoriteDetailClickListener(this) );
    }

}
