/*
 * Does nothing when run; FacebookLoginCallback posts it after a success without a post id.
 */
package me.pelrenia.android.question;

class NoOpRunnable implements Runnable {
    final FacebookLoginCallback listener;

    NoOpRunnable(FacebookLoginCallback showAnswerWebActivity) {
        this.listener = showAnswerWebActivity;
    }

    @Override
    public void run() {
    }
}
