/*
 * OK button of the list tutorial dialog: it tracks the tap, dismisses the dialog it was built
 * with, and only then refreshes the list.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;

class ListTutorialDismissListener implements View.OnClickListener {

    final ListActivity parent;
    private final Dialog tutorialDialog;

    ListTutorialDismissListener(ListActivity activity, Dialog tutorialDialog) {
        this.parent = activity;
        this.tutorialDialog = tutorialDialog;
    }

    @Override
    public void onClick(View view) {
        this.parent.tracker.trackEvent("クリップチュートリアル", "クリック", "OK", (String)null);
        this.tutorialDialog.dismiss();
        this.parent.refreshList();
    }
}
