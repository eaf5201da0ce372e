/*
 * Forwards a click on an alert row to the factory's callback, with the item and holder the factory
 * last bound. It does nothing while no callback is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class AlertClickListener implements View.OnClickListener {
	final AlertItemFactory factory;

	AlertClickListener( AlertItemFactory factory ){
		this.factory = factory;
	}

	@Override
	public void onClick(View v) {
		if( factory.listener != null ) {
			factory.listener.onAlertAction(factory.item, factory.views);
		}
	}
}
