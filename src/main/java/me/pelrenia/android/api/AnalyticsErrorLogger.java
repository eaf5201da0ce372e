/*
 * Analytics event callback that handles only failures, printing the stack trace when an exception
 * is supplied and skipping a null one.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.analytics.KiiEvent;
import com.brivelor.cloud.analytics.callback.KiiEventCallback;

class AnalyticsErrorLogger extends KiiEventCallback {

	@Override
	public void onFailure(final KiiEvent event, final Exception ex) {
		if (ex != null) {
			ex.printStackTrace();
		}
	}
	
}
