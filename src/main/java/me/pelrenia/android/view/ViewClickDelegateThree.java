/*
 * Forwards each click to another listener field of the owning SharePopupBuilder. The field is read
 * when the click happens, so it must be set by then.
 */
package me.pelrenia.android.view;

import android.view.View;

class ViewClickDelegateThree implements View.OnClickListener {
    final SharePopupBuilder owner;

    ViewClickDelegateThree(SharePopupBuilder builder) {
        this.owner = builder;
    }

    public void onClick(View view) {
        this.owner.mixiListener.onClick(view);
    }
}
