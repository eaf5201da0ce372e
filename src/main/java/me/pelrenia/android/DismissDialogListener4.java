package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener4 implements View.OnClickListener {

    final InviteSentReceiver receiver;

    private final Dialog dialog;

    DismissDialogListener4(InviteSentReceiver inviteSentReceiver, Dialog dialog) {
        this.receiver = inviteSentReceiver;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }

}
