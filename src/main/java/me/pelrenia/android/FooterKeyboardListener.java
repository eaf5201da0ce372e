/*
 * Hides the edit activity's footer while the soft keyboard is visible and shows it again once the
 * keyboard closes, so the footer always takes the opposite state.
 */
package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.util.KeyboardListener;

class FooterKeyboardListener implements KeyboardListener {
    final ListGroupDetailEditActivity activity;

    FooterKeyboardListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.footerLayout.setVisibility(View.GONE);
        }
        else {
            activity.footerLayout.setVisibility(View.VISIBLE);
        }
    }
}
