/*
 * Posted when creating the user attribute record fails; if the activity still exists it hides the
 * progress and shows the same phone-number and birthday mismatch toast used by the other failures.
 */
package me.pelrenia.android;

import android.content.Context;
import android.widget.Toast;

class RegistrationFailedRunnable implements Runnable {
    final LoginPollTask poller;

    RegistrationFailedRunnable(LoginPollTask loginPollTask) {
        this.poller = loginPollTask;
    }

    public void run() {
		if (this.poller.activityRef.get() == null) {
			return;
		}
		((UserAuthenticateByTelActivity) this.poller.activityRef.get()).dismissProgress();
		Toast.makeText((Context)this.poller.activityRef.get(), "入力された電話番号と誕生日が一致しません。", Toast.LENGTH_LONG).show();
    }
}
