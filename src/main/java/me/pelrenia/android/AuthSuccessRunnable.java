/*
 * Posted on SmsPasswordPollTask's handler after login data is saved. It hides the progress and
 * opens invitation status, and does nothing if the activity is gone.
 */
package me.pelrenia.android;

class AuthSuccessRunnable implements Runnable {
    final SmsPasswordPollTask task;

    AuthSuccessRunnable(SmsPasswordPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UserAuthenticateByTelActivity activity = (UserAuthenticateByTelActivity)task.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.dismissProgress();
        activity.openInvitationStatus();
    }
}
