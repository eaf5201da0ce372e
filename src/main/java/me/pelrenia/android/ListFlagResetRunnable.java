/*
 * Sets ListActivity's detailOpening flag back to false when run.
 */
package me.pelrenia.android;

class ListFlagResetRunnable implements Runnable {

    final ListActivity parent;

    ListFlagResetRunnable(ListActivity activity) {
        this.parent = activity;
    }

    @Override
    public void run() {
        this.parent.detailOpening = false;
    }
}
