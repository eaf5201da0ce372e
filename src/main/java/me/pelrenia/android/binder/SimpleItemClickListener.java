/*
 * Forwards a go-button click to onProAnswerClick with the factory's latest item and holder. The
 * click is ignored while no callback is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class SimpleItemClickListener implements View.OnClickListener {
	final SimpleItemFactory factory;

	SimpleItemClickListener( SimpleItemFactory factory ){
		this.factory = factory;
	}

	@Override
	public void onClick(View v) {
		if( factory.listener != null ) {
			factory.listener.onProAnswerClick(factory.item, factory.views);
		}
	}
}
