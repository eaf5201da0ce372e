/*
 * Hides the edit activity's footer on click; GONE also removes it from layout, unlike INVISIBLE.
 */
package me.pelrenia.android;

import android.view.View;

class HideFooterClickListener implements View.OnClickListener {
    final ListGroupDetailEditActivity activity;

    HideFooterClickListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.footerLayout.setVisibility(View.GONE);
    }
}
