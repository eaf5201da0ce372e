package me.pelrenia.android;

class BoardRefreshRunnable
        implements Runnable {
    final BoardActivity activity;

    BoardRefreshRunnable(BoardActivity boardActivity) {
        this.activity = boardActivity;
    }

    @Override
    public void run() {
        // The board adapter is static and may be null, in which case the run does nothing.
        if (BoardActivity.boardAdapter != null) {
            BoardActivity.refreshBoard();
        }
    }
}
