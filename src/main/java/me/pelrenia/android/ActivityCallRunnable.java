package me.pelrenia.android;

/**
 * Defers refreshBoard to whichever thread or queue this is posted on.
 */
class ActivityCallRunnable implements Runnable {

    ActivityCallRunnable(BoardActivity activity) {
        this.activity = activity;
    }
    final BoardActivity activity;
    @Override
    public void run() {
        BoardActivity.refreshBoard();
    }
}
