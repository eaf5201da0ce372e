package me.pelrenia.android.question;

/**
 * Reloads owner.pageLoader when run, and holds a strong reference to the activity.
 */
class RefreshRunnable implements Runnable {
    final ShowAnswerWebActivity owner;

    RefreshRunnable(ShowAnswerWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pageLoader.reload();
    }
}
