/*
 * Opens the image detail screen once a message object has been refreshed. The object is parsed
 * with the room id of the message given at construction. The intent carries the image URL, title,
 * formatted time, sender name, flagged state, message id and, when asked for, a commentClick flag.
 * An error or a null object is only logged, and no screen opens.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

class ImageDetailCallback extends KiiObjectCallBack {
	final BoardAdapter board;

	private final DataMessage msg;
	private final boolean commentClick;

	ImageDetailCallback(BoardAdapter board, DataMessage msg, boolean onCommentClick) {
		this.board = board;
		this.msg = msg;
		this.commentClick = onCommentClick;
	}

	@Override
	public void onRefreshCompleted(int id, KiiObject obj, Exception e) {
		if (e != null || obj == null) {
			Logger.logDebug("_openImageDetail", String.valueOf(e));
			return;
		}
		DataMessage detailMsg = HuggDataConverter.parseMessage(obj, msg.getRoomId());
		String senderName = "";
		// Sent messages show the user's own stored name; received ones show the stored
		// partner_name.
		if (detailMsg.isSent())
			senderName = Preferences.getStringOrEmpty(board.activityWeakRef.get(), "name");
		else
			senderName = Preferences.getStringOrEmpty(board.activityWeakRef.get(), "partner_name");
		Intent intent = new Intent(board.activityWeakRef.get(), ImageDetailActivity.class);
		Logger.logDebug("_openImageDetail", detailMsg.getImageUrl());
		intent.putExtra("ImageDetail", detailMsg.getImageUrl());
		intent.putExtra("Message", detailMsg.getTitle());

		Date date = HuggDataConverter.toDate(detailMsg.getTimestamp());
		// The formatted time is the dotted date followed directly by the upper-cased US English
		// weekday abbreviation, so it ends in text such as .MON.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.", Locale.US);
		SimpleDateFormat dfw = new SimpleDateFormat("EEE", Locale.US);

		String str = sdf.format(date) + dfw.format(date).toUpperCase();

		intent.putExtra("time", str);
		intent.putExtra("user", senderName);
		intent.putExtra("isLocal", detailMsg.isFlagged());

		if (commentClick)
			intent.putExtra("commentClick", true);

		intent.putExtra("message_id", detailMsg.getMessageId());

		// fromBoard is added only when boardMode is 1.
		if (BoardAdapter.boardMode == 1) {
			intent.putExtra("fromBoard", true);
		}

		board.activityWeakRef.get().startActivity(intent);
	}
}
