package me.pelrenia.android;

// Clears the board's pending flag
class BoardFlagResetRunnable implements Runnable {
	/**
	 * The board whose clickBlocked is set to false on every run.
	 */
	final BoardAdapter board;

	BoardFlagResetRunnable(BoardAdapter board) {
		this.board = board;
	}

	@Override
	public void run() {
		board.clickBlocked = false;
	}
}
