/*
 * Waits briefly for a result code sent to this ResultReceiver, polling every 100 ms for at most
 * 500 ms and returning -1 if none arrived.
 */
package me.pelrenia.android;

import android.os.Bundle;
import android.os.ResultReceiver;

public class IMMResult extends ResultReceiver {

	/**
	 * -1 marks that no result has arrived yet; volatile lets the polling thread see the write.
	 */
	public volatile int result = -1;
	public IMMResult() {
		super(null);
	}

	public int awaitResult() {
		int elapsedMillis = 0;
		try {
			while ((this.result == -1)
					&& elapsedMillis < 500) {
				Thread.sleep(100);
				elapsedMillis += 100;
			}
		} catch (InterruptedException e) {
		}
		return this.result;
	}

	@Override
	public void onReceiveResult(int r, Bundle data) {
		result = r;
	}
}
