/*
 * Sends the edited photo as a board message when tapped: it saves the photo, builds an image
 * DataMessage with the typed title, adds it to the board if one is open, starts the cloud upload
 * through KiiApiClient and closes the editor. The message is added locally before any upload
 * result is known.
 */
package me.pelrenia.android.cam;

import android.view.View;
import android.widget.Toast;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TimeUtils;

class SendClickListener implements View.OnClickListener {

	final CameraEditPhotoActivity activity;

	SendClickListener(CameraEditPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Disabling the OK view first keeps a second tap from saving and sending the photo twice;
		// it is not re-enabled here because the activity finishes.
		activity.findViewById(R.id.btn_camera_ok).setClickable(false);

		activity.mediaTitle = activity.messageEdit.getText().toString();
		if (activity.mediaTitle == null)
			activity.mediaTitle = "";

		if (activity.isFromCamera) {
			activity.tracker.trackEvent("ボードカメラフィルタ", "クリック", "OK", null);
			activity.tracker.trackEvent("ボードカメラテキストタブ", "テキスト", "テキスト", activity.mediaTitle);
		} else {
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "クリック", "OK", null);
			activity.tracker.trackEvent("ボードギャラリーフィルタ", "テキスト", "テキスト", activity.mediaTitle);
			activity.tracker.trackEvent("ボードギャラリーテキストタブ", "テキスト", "テキスト", activity.mediaTitle);
		}

		// The saved photo's path serves as both the activity's photoPath and the message's
		// attachment URL.
		String dataURL = activity.savePhoto();
		activity.photoPath = dataURL;
		String userId = Preferences.getStringOrEmpty(activity.getApplicationContext(),
				"user_id");

		// One timestamp fills all three time fields of the message.
		long unixtime = TimeUtils.currentTimeMillis();

		// save and send photo message
		DataMessage m = new DataMessage(userId, "", activity.mediaTitle, "",
				null, null, null, false, false,
				AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
				ServerMessageType.HUGGDataMessageTypeImage, "", "", "",
				unixtime, unixtime, unixtime, true, true);
		m.setAttachmentUrl(dataURL);
		m.setSent(true);
		m.setExpireTime(0L);
		// With no BoardActivity instance, only a toast is shown, but the upload and finish below
		// still run.
		if (BoardActivity.getInstance() != null && m != null) {
			BoardActivity.getInstance().addMessage(m);
		} else {
			Toast.makeText(activity.getBaseContext(), "写真の送信中にエラーが発生しました。",
					Toast.LENGTH_SHORT).show();
		}

		KiiApiClient client = new KiiApiClient(activity);
		client.updateThumbnails(m, activity, activity);

		// The flag is static, so it outlives this activity's finish.
		CameraCropPhotoActivity.closeRequested = true;
		activity.finish();
	}
}
