package me.pelrenia.android.question;

/**
 * Hides owner.pageLoader once the page has had time to load, and holds a strong reference to the
 * activity.
 */
class HideLoaderRunnable implements Runnable {
    final ShowAnswerWebActivity owner;

    HideLoaderRunnable(ShowAnswerWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pageLoader.hide();
    }
}
