/*
 * Forwards each click to a listener field of the owning SharePopupBuilder. The field is read at
 * click time, not captured once, so a later reassignment takes effect.
 */
package me.pelrenia.android.view;

import android.view.View;

class ViewClickDelegateOne implements View.OnClickListener {
    final SharePopupBuilder owner;

    ViewClickDelegateOne(SharePopupBuilder builder) {
        this.owner = builder;
    }

    public void onClick(View view) {
        this.owner.facebookListener.onClick(view);
    }
}
