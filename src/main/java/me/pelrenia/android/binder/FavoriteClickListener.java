/*
 * Forwards a click on a favorite row to onFavoriteAction with the factory's latest message, ad
 * profile and holder. adInfo is null until a profile has been found.
 */
package me.pelrenia.android.binder;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final FavoriteItemFactory factory;

    FavoriteClickListener( FavoriteItemFactory factory ) {
        this.factory = factory;
    }

    @Override
    public void onClick(View v) {
        if( factory.listener != null ) {
            factory.listener.onFavoriteAction(factory.item, factory.adInfo, factory.views);
        }
    }
}
