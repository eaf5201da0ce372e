package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import me.pelrenia.android.model.PataUpdateTask;
import me.pelrenia.android.model.TateUpdateTask;
import me.pelrenia.android.model.YokoUpdateTask;

/**
 * Copies the dialog text into the profile field, then sends it to the server with the update task
 * that matches mode.
 */
class TextInputSaveListener implements View.OnClickListener {
	final ProfileActivity activity;
	private final EditText inputField;
	private final EditText sourceField;
	private final Dialog dialog;
	private final int mode;

	TextInputSaveListener(ProfileActivity paramProfileActivity,
			EditText paramEditText1, EditText paramEditText2,
			Dialog paramDialog, int paramInt) {
		this.activity = paramProfileActivity;
		this.inputField = paramEditText1;
		this.sourceField = paramEditText2;
		this.dialog = paramDialog;
		this.mode = paramInt;
	}

	public void onClick(View paramView) {
		// Must run before the tasks below, since they read inputField, not sourceField.
		this.inputField.setText(this.sourceField.getText());
		this.dialog.dismiss();

		// Modes 0, 1 and 2 map to Yoko, Tate and Pata updates. Any other mode only copies the text
		// and dismisses.
		if (this.mode == 0) {
			YokoUpdateTask localYokoUpdateTask = new YokoUpdateTask(
					this.activity, this.activity.coupleId,
					this.activity.userId);
			localYokoUpdateTask.setYoko(this.inputField.getText()
					.toString());
			// Runs in the background; the analytics events below don't wait for the upload.
			localYokoUpdateTask.execute(new Void[0]);
			this.activity.analytics.trackEvent("赤い糸ヨコに振るText入力",
					"クリック", "OK", null);
			// The typed text itself is sent as the event value.
			this.activity.analytics.trackEvent("赤い糸ヨコに振るText入力",
					"テキスト", "テキスト入力",
					this.inputField.getText().toString());
		}
		if (this.mode == 1) {
			TateUpdateTask localTateUpdateTask = new TateUpdateTask(
					this.activity, this.activity.coupleId,
					this.activity.userId);
			localTateUpdateTask.setTate(this.inputField.getText()
					.toString());
			localTateUpdateTask.execute(new Void[0]);
			this.activity.analytics.trackEvent("赤い糸タテに振るText入力",
					"クリック", "OK", null);
			this.activity.analytics.trackEvent("赤い糸タテに振るText入力",
					"テキスト", "テキスト入力",
					this.inputField.getText().toString());
		}
		if (this.mode == 2) {
			PataUpdateTask localPataUpdateTask = new PataUpdateTask(
					this.activity, this.activity.coupleId,
					this.activity.userId);
			localPataUpdateTask.setPata(this.inputField.getText()
					.toString());
			localPataUpdateTask.execute(new Void[0]);
			this.activity.analytics.trackEvent("赤い糸ひっくり返すText入力",
					"クリック", "OK", null);
			this.activity.analytics.trackEvent("赤い糸ひっくり返すText入力",
					"テキスト", "テキスト入力",
					this.inputField.getText().toString());
		}
		this.inputField.requestFocus();
	}
}
