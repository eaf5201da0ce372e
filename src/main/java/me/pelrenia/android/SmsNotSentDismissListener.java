/*
 * Closes the dialog passed to the constructor when the button is clicked, and does nothing else.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class SmsNotSentDismissListener implements View.OnClickListener {

    final InviteSentReceiver receiver;

    private final Dialog dialog;

    SmsNotSentDismissListener(InviteSentReceiver inviteSentReceiver, Dialog dialog) {
        this.receiver = inviteSentReceiver;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }

}
