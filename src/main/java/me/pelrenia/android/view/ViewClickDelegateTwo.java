/*
 * Forwards each click to a third listener field of the owning SharePopupBuilder. The field is read
 * at click time, so a change to it takes effect on the next click.
 */
package me.pelrenia.android.view;

import android.view.View;

class ViewClickDelegateTwo implements View.OnClickListener {
    final SharePopupBuilder owner;

    ViewClickDelegateTwo(SharePopupBuilder builder) {
        this.owner = builder;
    }

    public void onClick(View view) {
        this.owner.twitterListener.onClick(view);
    }
}
