package com.brivelor.cloud.analytics.a;

import com.brivelor.cloud.analytics.KiiEvent;
import com.brivelor.cloud.analytics.callback.KiiEventCallback;

/**
 * Callback of KiiEvent.push(callback): b is called on the main thread when the event has been
 * stored, with the failure or null.
 */
public class a_2 extends KiiEventCallback {

	@Override
	public void onFailure(KiiEvent event, Exception exception) {
		b(event, exception);
	}

	public void b(KiiEvent event, Exception exception) {
	}
}
