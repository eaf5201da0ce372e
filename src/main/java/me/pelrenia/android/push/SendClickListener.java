/*
 * Sends the text typed in a PushDialog once it is non-blank after trimming. It refreshes history
 * and builds a message through the dialog's client, with a SendResultCallback to receive the
 * outcome. It then logs the text and the send clicks, hides the keyboard, clears the field, logs
 * app-up, cancels the notification and finishes the dialog.
 */
package me.pelrenia.android.push;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import me.pelrenia.android.api.AppAnalytics;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TimeUtils;

class SendClickListener implements OnClickListener {
	final PushDialog dialog;

	SendClickListener(final PushDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Blank or whitespace-only input does nothing, and the dialog stays open.
		if (TimeUtils.getTrimmedText(dialog.messageEditText).trim().length() > 0) {
			PushDialog.refreshHistory();
			dialog.messageClient
					.createMessage(TimeUtils.getTrimmedText(dialog.messageEditText),
							new SendResultCallback(this)).setSent(true);
			
			// This has to run before the field is cleared below, or the logged text would be
			// empty.
			dialog.eventTracker.logAction("ワンタップ返信", "テキスト",
					"テキスト", dialog.messageEditText.getText().toString());
			dialog.eventTracker.logAction("ワンタップ返信", "クリック",
					"送信", null);
			dialog.eventTracker.logAction("AndroidTESTワンタップ返信", "クリック",
					"送信", null);
			
			
			dialog.inputMethodManager.hideSoftInputFromWindow(
					v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			dialog.messageEditText.setText("");
			dialog.messageEditText.clearFocus();
			AppAnalytics.initAnalytics(dialog);
			AppAnalytics.logAppUp(Preferences.getStringOrEmpty(dialog, "user_id"));
			dialog.notificationManager.cancel(dialog.notificationId);
			dialog.finish();
		}
	}
}
