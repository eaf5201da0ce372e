/*
 * Click handler for the contact button of a dialog: it closes that dialog, logs the click with
 * fixed labels, and opens the contact screen from the owner's activity.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ContactUsOpenListener implements View.OnClickListener {

    final ReviewLikeListener owner;
    private final Dialog dialog;

    ContactUsOpenListener(ReviewLikeListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        BoardActivity.actionLogger.logAction("\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u3044\u3044\u3048", "\u30af\u30ea\u30c3\u30af", "\u8981\u671b\u3092\u51fa\u3059", null);

        owner.activity.startActivity(new Intent(owner.activity, ContactUsActivity.class));

    }
}
