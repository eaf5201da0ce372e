package me.pelrenia.android;

import me.pelrenia.android.util.ClosingBanner;

/**
 * Shows the received push text, prefixed with "onMessage: ", on the shared closing banner, and
 * then schedules the banner to close after a delay.
 */
class OnMessageLogRunnable implements Runnable {

	final GCMIntentService service;
	private final String message;
	OnMessageLogRunnable(GCMIntentService gcmService, String text) {
		service = gcmService;
		message = text;
	}
	public void run() {
		ClosingBanner.instance.showMessage("onMessage: " + message, 1,
				true);
		ClosingBanner.instance.closeAfterDelay();
	}
}
