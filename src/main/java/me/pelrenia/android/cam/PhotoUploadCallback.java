/*
 * First step of the upload chain: when the photo file is published, it hashes the message text,
 * stamps the post date and refreshes the cloud object whose URI is that same text, handing the
 * rest to MessageSaveCallback. Its activity field is how every later step reaches the activity.
 */
package me.pelrenia.android.cam;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiFileCallback;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

class PhotoUploadCallback extends KiiFileCallback {

	final CameraEditPhotoActivity activity;
	private final DataMessage m;
	private final String messageIdHash;

	PhotoUploadCallback(CameraEditPhotoActivity activity, DataMessage m, String messageIdHash) {
		this.activity = activity;
		this.m = m;
		this.messageIdHash = messageIdHash;
	}

	@Override
	public void onPublished(int token, String dataUrl, KiiFile file,
			Exception e) {
		// A failed upload is logged without a retry, and the chain stops here.
		if (e == null) {
			Logger.logDebug("cs", " image url : " + dataUrl.toString());

			// hash message id
			String messageIdHash = "";
			try {
				MessageDigest md;
				md = MessageDigest.getInstance("MD5");
				md.reset();
				// getBytes() uses the platform default charset.
				md.update(m.getText().getBytes());
				byte[] messageIdHashBytes = md.digest();
				// Signum 1 keeps the number positive, and toString(16) drops leading zeros, so a
				// digest starting with byte 0x0f yields 31 hex digits, not 32. If MD5 is
				// unavailable, the hash stays an empty string.
				messageIdHash = new BigInteger(1, messageIdHashBytes).toString(16);
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			}

			// Gives eight digits, year then month then day, in the device's default time zone.
			SimpleDateFormat dataFormater = new SimpleDateFormat("yyyyMMdd");
			final StringBuilder postDate = new StringBuilder(
			// sns_postdate
					dataFormater.format(new Date()));

			final KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(Preferences.getStringOrEmpty(this.activity,
					"couple_group_id")));
			KiiObject messageObject = m.cloudObject;

			// set message ID hash

			KiiObject.createByUri(Uri.parse(m.getText())).refresh(
					new MessageSaveCallback(this, m, messageIdHash, dataUrl, this.messageIdHash, postDate));
		} else {
			Logger.logDebug("cs", " image upload failed : " + e);
			e.printStackTrace();
		}

	}

}
