/*
 * Click handler for the share dialog's cancel button: it only dismisses the dialog, so nothing is
 * posted and the typed text is dropped.
 */
package me.pelrenia.android.question;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final ShareAnswerTask owner;

    DialogCancelListener(ShareAnswerTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
