/*
 * Runnable that selects the last entry of the shared static board list.
 */
package me.pelrenia.android;

class BoardSelectLastRunnable implements Runnable {
    @Override
    public void run() {
        BoardActivity.boardList.selectLast();
    }
}
