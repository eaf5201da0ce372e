/*
 * Serializable pair of a long timestamp and a boolean flag with plain accessors; before the
 * setters are called they read zero and false.
 */
package me.pelrenia.android.message.payload;

import java.io.Serializable;

public class TimedRecord implements Serializable
{
	private static final long serialVersionUID = -2882428517890630572L;

	private long timestamp;
	private boolean flag;

	public long getTimestamp()
	{
		return this.timestamp;
	}

	public void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public void setFlag(final boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return this.flag;
	}
}
