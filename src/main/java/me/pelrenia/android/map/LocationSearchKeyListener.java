/*
 * Starts a location search when the user presses Enter or the keyboard's done action. It shows a
 * wait dialog on the activity and runs LocationSearchTask with the text of the search field.
 */
package me.pelrenia.android.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import me.pelrenia.android.R;

class LocationSearchKeyListener implements TextView.OnEditorActionListener {
    final SearchResultsActivity context;
    LocationSearchKeyListener(SearchResultsActivity context) {
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // event is null for keyboard actions. Only key-down counts, so one Enter press starts one
        // search, not two.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
            // Empty text starts no search and shows no dialog.
            if (!"".equals(context.searchField.getText().toString())) {
                context.progressDialog = ProgressDialog.show((Context) context.contextRef.get(), "",
                        ((Context) context.contextRef.get()).getResources().getText(R.string.please_wait), true);
                LocationSearchTask task = new LocationSearchTask(context, (Context) context.contextRef.get());
                task.execute(new String[]{context.searchField.getText().toString()});
            }
        }
        // Returning false lets the view's own handling of the action still run.
        return false;
    }
}
