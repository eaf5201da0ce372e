/*
 * Runs a short background wait before creating a text message and handing it to a LoadCallback.
 * The background step sleeps 500 ms when kind is "pata" and 0 ms for any other non-empty kind.
 * Afterward, on the UI thread, it builds the message through KiiApiClient if the device is online
 * and calls onLoaded, and otherwise calls onError. The generic doInBackground and onPostExecute
 * only forward to the typed methods.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.AsyncTask;

import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.NetworkUtil;

class DelayedLoadTask extends AsyncTask {
	Context context;
	String name;
	String kind;
	LoadCallback callback;
	ItemChangeListener handler;

	final FurupataGestureDetector outer;
	public DelayedLoadTask(FurupataGestureDetector furupataGestureDetector, String name, String kind, Context context,
			LoadCallback callback, ItemChangeListener handler) {
		this.context = null;
		this.name = "";
		this.kind = "";
		this.callback = null;
		this.handler = null;
		this.context = context;
		this.outer = furupataGestureDetector;
		this.name = name;
		this.kind = kind;
		this.callback = callback;
		this.handler = handler;
	}

	/**
	 * The sleep is skipped entirely when context is null or when name or kind is empty.
	 */
	protected Void pauseBeforeLoad(String... params) {
		long delay = 0L;
		if (this.context != null) {
			if (!"".equals(this.name)) {
				if (!"".equals(this.kind)) {
					if ("pata".equals(this.kind)) {
						// Any other kind sleeps 0 ms.
						delay = 500L;
					}
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return null;
	}

	protected void finishLoad(Void v) {

		KiiApiClient builder = new KiiApiClient(context);
		// Connectivity is checked only after the wait, so a "pata" request that loses the network
		// during the 500 ms reports onError.
		if (NetworkUtil.isOnline(this.context)) {
			DataMessage message = builder.createTextMessage(this.name, this.kind, handler);
			// The handler is passed to the client, so the send result goes there, not to the
			// callback.
			this.callback.onLoaded(message);
		} else {
			this.callback.onError();
		}
		super.onPostExecute(v);
	}

	protected Object doInBackground(Object[] params) {
		return pauseBeforeLoad((String[])params);
	}

	protected void onPostExecute(Object result) {
		finishLoad((Void) result);
	}
}
