/*
 * Shows the activity's footer on every focus change of the title field, whether focus is gained or
 * lost.
 */
package me.pelrenia.android;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {
    final ListGroupDetailEditActivity activity;

    TitleFocusListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.footerLayout.setVisibility(View.VISIBLE);
    }
}
