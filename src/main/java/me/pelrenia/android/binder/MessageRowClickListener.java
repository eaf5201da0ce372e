package me.pelrenia.android.binder;

import android.view.View;

/**
 * Routes a row tap to the binder's current row listener.
 */
class MessageRowClickListener implements View.OnClickListener {
	
	final MessageRowBinder binder;
	
	MessageRowClickListener(MessageRowBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onClick(View view) {
		// Fields are read at click time; with no listener the click is ignored.
		if (binder.listener != null) {
			binder.listener.onRowAction(binder.message, binder.views);
		}
	}

}
