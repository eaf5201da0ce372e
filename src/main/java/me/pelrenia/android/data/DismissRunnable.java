/*
 * Closes the photo save dialog of the task's activity when run; AlertSendTask posts it with a
 * delay.
 */
package me.pelrenia.android.data;

class DismissRunnable implements Runnable {
    final AlertSendTask task;

    DismissRunnable(AlertSendTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.getPhotoSaveDialog().dismiss();
    }
}
