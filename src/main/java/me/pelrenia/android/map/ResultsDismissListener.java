/*
 * Click handler that only dismisses the dialog it was built with; the search results activity
 * reference is stored but never read here.
 */
package me.pelrenia.android.map;

import android.app.Dialog;
import android.view.View;

class ResultsDismissListener implements View.OnClickListener {
    final SearchResultsActivity context;
    private final Dialog dialog;
    ResultsDismissListener(SearchResultsActivity context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
