package me.pelrenia.android.api;

import com.brivelor.cloud.analytics.KiiEvent;

/**
 * Only logs failures; successful events are ignored.
 */
class AnalyticsErrorLogger extends com.brivelor.cloud.analytics.a.a_2 {

	@Override
	public void b(final KiiEvent event, final Exception ex) {
		if (ex != null) {
			ex.printStackTrace();
		}
	}
	
}
