package me.pelrenia.android;

import me.pelrenia.android.util.Logger;

class ScrollToBottomRunnable implements Runnable {
    @Override
    public void run() {
        BoardActivity.boardList.selectLast();
        // Same scroll as BoardSelectLastRunnable, plus a debug log line.
        Logger.logDebug("cs", " scrolled to bottom");
    }
}
