/*
 * Click handler for the link in a message dialog: it opens the stored URL with a generic view
 * intent, then dismisses the dialog. The owner task passed in is not kept.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlListener implements View.OnClickListener {

    private final String targetURL;
    private final Context context;
    private final Dialog notifyDialog;

    OpenUrlListener(FetchMessageTask owner, String targetURL, Context context, Dialog notifyDialog) {
        this.targetURL = targetURL;
        this.context = context;
        this.notifyDialog = notifyDialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(targetURL));
        // Any app that handles the URI scheme can answer this view intent.
        context.startActivity(intent);
        notifyDialog.dismiss();

    }
}
