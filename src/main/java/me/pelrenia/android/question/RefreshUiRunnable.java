/*
 * Posted by FacebookPostCallback.onComplete to the UI thread, where it calls showFacebookPublished
 * on that callback's activity.
 */
package me.pelrenia.android.question;

class RefreshUiRunnable implements Runnable {
    final FacebookPostCallback listener;

    RefreshUiRunnable(FacebookPostCallback showAnswerWebActivity) {
        this.listener = showAnswerWebActivity;
    }

    @Override
    public void run() {
        listener.activity.showFacebookPublished();
    }
}
