/*
 * Clears the shared click-pending flag when the overlay's delayed reset fires.
 */
package me.pelrenia.android.map;

class ClickResetTask implements Runnable {
    @Override
    public void run() {
        BalloonItemizedOverlay.clickPending = false;
    }
}
