/*
 * Returns the passcode screen to an empty confirmation step: it sets the prompt text, clears both
 * entry flags, empties the input field and blanks the four dot images.
 */
package me.pelrenia.android;

class ResetFormRunnable implements Runnable {
  ResetFormRunnable(final SetPasswordActivity activity) { 
    this.activity = activity;
  }

  public void run() {
    activity.descriptionText.setText("新しい暗証番号の確認");
    activity.passcodeConfirmed = false;
    activity.firstEntry = false;
    activity.passwordInput.setText("");
    activity.dot1.setImageDrawable(null);
    activity.dot2.setImageDrawable(null);
    activity.dot3.setImageDrawable(null);
    activity.dot4.setImageDrawable(null);
  }

  private final SetPasswordActivity activity;
}
