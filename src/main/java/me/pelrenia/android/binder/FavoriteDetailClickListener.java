/*
 * Forwards a detail-button click to onDetailAction with the factory's latest item and holder. bind
 * creates a new one on each call, and it does nothing without a callback.
 */
package me.pelrenia.android.binder;

import android.view.View;

class FavoriteDetailClickListener implements View.OnClickListener {
	final FavoriteActionItemFactory factory;

	FavoriteDetailClickListener( FavoriteActionItemFactory factory ) {
		this.factory = factory;
	}

	@Override
	public void onClick(View v) {
		if( factory.listener != null ) {
			factory.listener.onDetailAction(factory.item, factory.views);
		}
	}
}
