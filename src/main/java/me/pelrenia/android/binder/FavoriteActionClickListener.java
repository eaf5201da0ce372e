/*
 * Forwards a click on the favorite-action layout to onDetailAction with the factory's latest item
 * and holder, the same call FavoriteDetailClickListener makes. Without a callback it does nothing.
 */
package me.pelrenia.android.binder;

import android.view.View;

class FavoriteActionClickListener implements View.OnClickListener {
	final FavoriteActionItemFactory factory;

	FavoriteActionClickListener( FavoriteActionItemFactory factory ){
		this.factory = factory;
	}

	@Override
	public void onClick(View v) {
		if( factory.listener != null ) {
			factory.listener.onDetailAction(factory.item,factory.views);
		}
	}
}
