/*
 * Process-wide holder for a list of DataMessages. ensureInstance must run before getInstance,
 * which otherwise returns null. getFirstMessage reads the head without removing it and returns
 * null when the list is empty.
 */
package me.pelrenia.android.push;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;

public class PushMessageQueue {

	private static PushMessageQueue instance;
	public ArrayList messages;

	public PushMessageQueue()
	{
		this.messages = new ArrayList();
	}
	
	public static PushMessageQueue getInstance() {
		return  PushMessageQueue.instance ;
	}
	public static void ensureInstance() {
		if (PushMessageQueue.instance == null)
			PushMessageQueue.instance = new PushMessageQueue();
	}
	
	public DataMessage getFirstMessage() {
		return this.messages.size() > 0 ? (DataMessage)this.messages.get(0) : null;
	}

	public void clearMessages() {
		this.messages.clear();
	}
}
