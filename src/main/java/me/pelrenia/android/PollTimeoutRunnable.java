/*
 * Posted on SmsPasswordPollTask's handler once polling passes its 30-second limit. It hides the
 * progress and shows the same mismatch toast as PollMismatchRunnable, and skips both if the
 * activity is gone.
 */
package me.pelrenia.android;

import android.content.Context;
import android.widget.Toast;

class PollTimeoutRunnable implements Runnable {
    final SmsPasswordPollTask task;

    PollTimeoutRunnable(SmsPasswordPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activityRef.get() == null) {
            return;
        }
        // エラー表示
        ((UserAuthenticateByTelActivity)task.activityRef.get()).dismissProgress();
        Toast.makeText((Context)task.activityRef.get(),
                "入力された電話番号と誕生日が一致しません。", Toast.LENGTH_LONG).show();
    }
}
