/*
 * Posted after a successful send; it takes the contact screen from the activity's context
 * reference and calls finishWithSuccess.
 */
package me.pelrenia.android;

class ContactMailDoneRunnable implements Runnable {
	final ContactMailTask task;
	
	ContactMailDoneRunnable(ContactMailTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		((ContactUsActivity) task.activity.contextRef.get()).finishWithSuccess();
	}
}
