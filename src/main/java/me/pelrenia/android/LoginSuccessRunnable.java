/*
 * Runs on the main thread after account setup succeeds; if the activity still exists it hides the
 * progress indicator and opens the invitation status screen.
 */
package me.pelrenia.android;

class LoginSuccessRunnable implements Runnable {
    final LoginPollTask poller;

    LoginSuccessRunnable(LoginPollTask loginPollTask) {
        this.poller = loginPollTask;
    }

    public void run() {
		if (this.poller.activityRef.get() == null) {
			return;
		}
		((UserAuthenticateByTelActivity) this.poller.activityRef.get()).dismissProgress();
		((UserAuthenticateByTelActivity) this.poller.activityRef.get()).openInvitationStatus();
    }
}
