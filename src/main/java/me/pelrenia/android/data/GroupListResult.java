/*
 * Carries a group-list outcome: a success flag and the messages loaded from the feed's tags.
 */
package me.pelrenia.android.data;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;

public class GroupListResult {
	public boolean success;
	public ArrayList<DataMessage> users;

	public GroupListResult(boolean success, ArrayList<DataMessage> users) {
		super();
		this.success = success;
		this.users = users;
	}

}
