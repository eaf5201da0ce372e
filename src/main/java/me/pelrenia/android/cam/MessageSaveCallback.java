/*
 * Second step of the photo message upload: once the message's cloud object is refreshed, it fills
 * in the sharing fields and saves the object, handing the next step to MessageSavedCallback. The
 * object gets the message text as id, the given hash, the uploaded image URL, per-network account
 * ids, the title and the post date. On a refresh error it only logs, and the chain ends.
 */
package me.pelrenia.android.cam;

import android.app.Activity;
import android.content.SharedPreferences;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Logger;

class MessageSaveCallback extends KiiObjectCallBack {
	/**
	 * Gives this step and later ones access to the activity through parentCallback.activity.
	 */
	final PhotoUploadCallback parentCallback;

	MessageSaveCallback(PhotoUploadCallback parentCallback, final DataMessage m, String messageIdHash,
			String dataUrl, String messageIdHash2, StringBuilder postDate) {
		this.parentCallback = parentCallback;
		this.m = m;
		this.messageIdHash = messageIdHash;
		this.dataUrl = dataUrl;
		this.snsName = messageIdHash2;
		this.postDate = postDate;
	}

	private final DataMessage m;
	private final String messageIdHash;
	private final String dataUrl;
	private final String snsName;
	private final StringBuilder postDate;

	@Override
	public void onRefreshCompleted(int token, KiiObject object,
			Exception e) {

		if (e == null) {
			SharedPreferences socialPreferences = this.parentCallback.activity.getSharedPreferences("socials",
					Activity.MODE_PRIVATE);

			String facebookId = socialPreferences.getString("facebookId", "");
			String mixiId = socialPreferences.getString("mixiId", "");
			String twitterName = socialPreferences.getString("twitterName", "");

			// A stored id is sent only when that network's toggle is on; otherwise its field
			// becomes an empty string, so sns_id holds all three keys, with disabled networks left
			// empty.
			if (!socialPreferences.getBoolean("facebook", false))
				facebookId = "";
			if (!socialPreferences.getBoolean("twitter", false))
				twitterName = "";
			if (!socialPreferences.getBoolean("mixi", false))
				mixiId = "";

			JSONObject socialIds = new JSONObject();
			try {
				socialIds.put("facebook", facebookId);
				socialIds.put("twitter", twitterName);
				socialIds.put("mixi", mixiId);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// messageIdHash is the value the constructor received, and sns_name stores the value
			// passed in as messageIdHash2.
			object.set("id", m.getText());
			object.set("message_id_hash", messageIdHash);
			object.set("sns_image_url", dataUrl);
			object.set("sns_id", socialIds);
			object.set("sns_name", snsName);

			object.set("sns_message", m.getTitle());

			// sns_postdate
			object.set("sns_postdate", postDate.toString());

			// The save callback continues the chain; its result decides whether URL shortening
			// starts.
			object.save(new MessageSavedCallback(this, messageIdHash, m),
					true);

		} else {
			Logger.logDebug("cs", "refresh failed : "
					+ e.toString());
		}
	}
}
