/*
 * Receives the result of a group lookup. On success it opens the group detail screen with the Feed
 * under the gourpdata extra. On error it logs the message.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;

import me.pelrenia.android.data.GroupSelectListener;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.Logger;

/**
 * Both outcomes clear locked, so the group can be tapped again.
 */
class GroupDetailCallback implements GroupSelectListener {
	final BoardAdapter board;

	GroupDetailCallback(BoardAdapter board) {
		this.board = board;
	}

	//Get Group Data Response
	@Override
	public void onGroupSelected(Feed arg0) {
		// 再度クリックを可能にする
		board.locked = false;
		// The activity is held through a weak reference. If it is gone, the result is dropped,
		// with locked already cleared.
		Context ctx = board.activityWeakRef.get();
		if (ctx == null) {
			return;
		}
		Intent i = new Intent(ctx, ListGroupDetailActivity.class);
		// The receiving screen must read this same key, gourpdata.
		i.putExtra("gourpdata", arg0);
		ctx.startActivity(i);
		board.locked = false;
	}

	@Override
	public void onGroupRefreshError(String arg0) {
		Logger.logError("Get Group Fail", arg0);
		// 再度クリックを可能にする
		board.locked = false;
	}
}
