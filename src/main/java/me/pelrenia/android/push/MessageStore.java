/*
 * Holds a process-wide list of DataMessage objects. initialize must be called before getInstance,
 * which otherwise returns null, and repeated initialize calls keep the first instance.
 */
package me.pelrenia.android.push;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;

public class MessageStore {
  public ArrayList messages = new ArrayList();

  private static MessageStore instance = null;

  public static void initialize() {
    if (instance == null) {
      instance = new MessageStore();
    }
  }

  public static MessageStore getInstance() {
    return instance;
  }

  public DataMessage getLatestMessage() {
    if (messages.size() > 0) {
      // The newest message is the last one in the list; an empty list gives null.
      return (DataMessage) messages.get(messages.size() - 1);
    }
    return null;
  }

  public void clearMessages() {
    messages.clear();
  }
}
