/*
 * Closes the group edit screen on cancel: it logs an analytics event tagged with the group's
 * author, hides the soft keyboard, then finishes the activity without setting any result.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelClickListener implements View.OnClickListener {
    final ListGroupDetailEditActivity activity;

    CancelClickListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループ編集", "クリック", "Cancel", activity.boardGroup.getAuthor());
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the clicked view's window token; HIDE_NOT_ALWAYS leaves it
        // up if it was forced open.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        activity.finish();
    }
}
