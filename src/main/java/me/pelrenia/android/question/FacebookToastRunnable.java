/*
 * Shows the short retry toast for a failed Facebook post, using the static
 * ShowAnswerWebActivity.instance as its context.
 */
package me.pelrenia.android.question;

import android.widget.Toast;

class FacebookToastRunnable implements Runnable {
    final ShowAnswerWebActivity activity;

    FacebookToastRunnable(ShowAnswerWebActivity showAnswerWebActivity) {
        this.activity = showAnswerWebActivity;
    }

    @Override
    public void run() {
        Toast.makeText(ShowAnswerWebActivity.instance,
                "Not published to Facebook, try again.",
                Toast.LENGTH_SHORT).show();
    }

}
