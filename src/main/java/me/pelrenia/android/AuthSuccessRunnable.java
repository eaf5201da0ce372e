package me.pelrenia.android;

class AuthSuccessRunnable implements Runnable {
    final SmsPasswordPollTask task;

    AuthSuccessRunnable(SmsPasswordPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((UserAuthenticateByTelActivity)task.activityRef.get()).dismissProgress();
        ((UserAuthenticateByTelActivity)task.activityRef.get()).openInvitationStatus();
    }
}
