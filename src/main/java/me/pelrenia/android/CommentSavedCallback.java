/*
 * Runs after the updated comment array has been saved. On success it reloads the image object in
 * the activity, sends a typed image-comment message whose text starts with the user's saved name,
 * and starts a message sync. On a save error nothing further happens.
 */
package me.pelrenia.android;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.util.Preferences;

class CommentSavedCallback extends KiiObjectCallBack {

	final CommentSaveCallback parent;
	CommentSavedCallback(CommentSaveCallback commentSaveCallback) {
		parent = commentSaveCallback;
	}
	public void onSaveCompleted(int i, KiiObject item, Exception e) {
		super.onSaveCompleted(i, item, e);
		if (e == null) {
			this.parent.activity.reloadKiiObject();

			KiiApiClient kiiApi = new KiiApiClient((Context) this.parent.activity.contextRef.get());

			String username = Preferences.getStringOrEmpty((Context) this.parent.activity.contextRef.get(), "name");
			// The activity's message id ties the notification to this image; setSent(true) is
			// applied to the message the client returns.
			kiiApi.sendTypedMessage(new StringBuilder(String.valueOf(username)).append("さんが写真にコメントしました。").toString(),
					ServerMessageType.HUGGDataMessageTypeImageComment, "", this.parent.activity.messageId, null, 0.0D, 0.0D)
					.setSent(true);

			if (ImageDetailActivity.isVisible) {
				 DataService.instance.startSync(true, "message");
		          } else {
		        	  DataService.instance.startSync(true, "message");
		          }
		}
	}
}
