/*
 * Forwards a click on a board row to the factory's callback with the latest bound item and holder.
 * The click is ignored while no callback is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardClickListener implements View.OnClickListener {
	final BoardItemFactory factory;

	BoardClickListener( BoardItemFactory factory ) {
		this.factory = factory;
	}

	@Override
	public void onClick(View v) {
		if( factory.listener != null ) {
			factory.listener.onBoardAction(factory.item, factory.views);
		}
	}
}
