/*
 * Dismisses the dialog passed to the constructor when clicked; the new group clip screen it also
 * receives is left unchanged.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class FirstRunDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;
    final NewGroupClipActivity activity;

    FirstRunDialogOkListener(NewGroupClipActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
