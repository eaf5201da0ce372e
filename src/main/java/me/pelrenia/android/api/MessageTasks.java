/*
 * Static entry points for message operations. Each call creates a new worker (MessageSaver,
 * MessageListLoader, UserMessageListLoader, MessagePager or MessageFinder) and starts its request
 * with the given listener. Because each call gets a new instance, each request keeps its listener
 * in its own fields, and requests running at the same time do not replace each other's listener.
 */
package me.pelrenia.android.api;

import java.util.List;

import me.pelrenia.android.model2.DataMessage;

public class MessageTasks extends MessageMapper {

	public static void saveMessage(
			MessageSaveListener listener, String uri, DataMessage m) {
		MessageSaver messenger = new MessageSaver();
		messenger.save(listener, uri, m);
	}

	public static void loadMessagesSince(
			MessageListListener listener, String uri,
			String userId, long time) {
		MessageListLoader loader = new MessageListLoader();
		loader.loadMessagesSince(listener, uri, userId, time);
	}

	public static void loadMessagesForUser(MessageListListener listener,
			String uri, String userId1, String userId2) {
		UserMessageListLoader loader = new UserMessageListLoader();
		loader.loadMessages(listener, uri, userId1, userId2);
	}

	public static void loadMessagesList(MessageListListener listener,
			String uri, List tql) {
		MessagePager pager = new MessagePager();
		pager.loadMessagesAfter(listener, uri, tql);
    }
	
	public static void findMessageByValue(MessageFindListener listener,
			String uri, String userId1, String userId2, String value, int answer_level) {
		MessageFinder finder = new MessageFinder();
		finder.findMessage(listener, uri, userId1, userId2, value, answer_level);
	}
}
