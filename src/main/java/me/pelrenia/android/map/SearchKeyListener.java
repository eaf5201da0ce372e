package me.pelrenia.android.map;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * This Key Listener is registered for the search field of the map activity.
 * It listens for a tap on the enter key and then triggers the local search task.
 */
class SearchKeyListener implements TextView.OnEditorActionListener {
    final GoogleMapActivity context;
    SearchKeyListener(GoogleMapActivity context) {
        this.context = context;
    }

    /**
     * Calls LocalSearchTask and passes two params to it: The search form field value and the context.
     *
     * @param view The edited text view
     * @param actionId The editor action
     * @param event The key event, if any
     * @return Always false
     * @see me.pelrenia.android.map.LocalSearchTask
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Only an editor action carrying an Enter key event starts a search. Empty input is
        // ignored.
        if (actionId == EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_SEARCH) {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!"".equals(context.searchField.getText().toString())) {
                    LocalSearchTask task = new LocalSearchTask(context, (Context) context.contextRef.get());
                    task.execute(new String[]{context.searchField.getText().toString()});
                }
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
