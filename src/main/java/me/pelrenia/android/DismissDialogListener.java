/*
 * Dialog button handler that dismisses whichever dialog reports the click, whatever button id it
 * passes.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(BoardActivity boardActivity) {
        this.activity = boardActivity;
    }

    final BoardActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
