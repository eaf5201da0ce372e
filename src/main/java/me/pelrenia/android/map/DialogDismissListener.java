/*
 * Click handler that only dismisses the dialog passed to it; the map activity reference is stored
 * but not otherwise used.
 */
package me.pelrenia.android.map;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final GoogleMapActivity context;
    private final Dialog dialog;

    DialogDismissListener(GoogleMapActivity context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
