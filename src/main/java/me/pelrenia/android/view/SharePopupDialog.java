package me.pelrenia.android.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that holds the share popup built by SharePopupBuilder.
 */
public class SharePopupDialog extends Dialog {

    public SharePopupDialog(Context context, int theme) {
        super(context, theme);
    }
}
