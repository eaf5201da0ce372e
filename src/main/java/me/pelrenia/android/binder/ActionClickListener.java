/*
 * Forwards a click to the owner's listener with the owner's item, ad info and views as they are at
 * click time; a null listener makes the click do nothing.
 */
package me.pelrenia.android.binder;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final AdItemFactory owner;

    ActionClickListener(AdItemFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemAction(owner.item, owner.adInfo, owner.views);
        }
    }
}
