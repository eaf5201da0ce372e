/*
 * Confirms one of three text-input dialogs. The dialog's text is copied into the profile field,
 * the dialog closes, and the mode picks which update task sends the text with the activity's
 * coupleId and userId. Modes 0, 1 and 2 run YokoUpdateTask, TateUpdateTask and PataUpdateTask and
 * log the OK click and the entered text. Any other mode only copies the text and closes the
 * dialog.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import me.pelrenia.android.model.PataUpdateTask;
import me.pelrenia.android.model.TateUpdateTask;
import me.pelrenia.android.model.YokoUpdateTask;

class TextInputSaveListener implements View.OnClickListener {
	final ProfileActivity activity;
	private final EditText inputField;
	private final EditText sourceField;
	private final Dialog dialog;
	private final int mode;

	TextInputSaveListener(ProfileActivity profileActivity,
			EditText profileField, EditText dialogField,
			Dialog inputDialog, int updateMode) {
		this.activity = profileActivity;
		this.inputField = profileField;
		this.sourceField = dialogField;
		this.dialog = inputDialog;
		this.mode = updateMode;
	}

	public void onClick(View view) {
		// Each task and event below reads its text from inputField, so this copy has to come
		// before them.
		this.inputField.setText(this.sourceField.getText());
		this.dialog.dismiss();

		if (this.mode == 0) {
			YokoUpdateTask yokoTask = new YokoUpdateTask(
					this.activity, this.activity.coupleId,
					this.activity.userId);
			yokoTask.setYoko(this.inputField.getText()
					.toString());
			yokoTask.execute(new Void[0]);
			this.activity.analytics.trackEvent("赤い糸ヨコに振るText入力",
					"クリック", "OK", null);
			this.activity.analytics.trackEvent("赤い糸ヨコに振るText入力",
					"テキスト", "テキスト入力",
					this.inputField.getText().toString());
		}
		if (this.mode == 1) {
			TateUpdateTask tateTask = new TateUpdateTask(
					this.activity, this.activity.coupleId,
					this.activity.userId);
			tateTask.setTate(this.inputField.getText()
					.toString());
			tateTask.execute(new Void[0]);
			this.activity.analytics.trackEvent("赤い糸タテに振るText入力",
					"クリック", "OK", null);
			this.activity.analytics.trackEvent("赤い糸タテに振るText入力",
					"テキスト", "テキスト入力",
					this.inputField.getText().toString());
		}
		if (this.mode == 2) {
			PataUpdateTask pataTask = new PataUpdateTask(
					this.activity, this.activity.coupleId,
					this.activity.userId);
			pataTask.setPata(this.inputField.getText()
					.toString());
			pataTask.execute(new Void[0]);
			this.activity.analytics.trackEvent("赤い糸ひっくり返すText入力",
					"クリック", "OK", null);
			this.activity.analytics.trackEvent("赤い糸ひっくり返すText入力",
					"テキスト", "テキスト入力",
					this.inputField.getText().toString());
		}
		// Focus returns to the profile field after the dialog closes.
		this.inputField.requestFocus();
	}
}
