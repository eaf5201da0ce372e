/*
 * Mixi share button handler: it sets the static selectedIndex to 2, calls shareCurrentAnswer and
 * disables the button until showShareDialog re-enables it. It records no tracking event.
 */
package me.pelrenia.android.question;

import android.view.View;

class MixiShareClickListener implements View.OnClickListener {
    final ShowAnswerWebActivity owner;

    MixiShareClickListener(ShowAnswerWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A listener class that calls the share method
        owner.selectedIndex = 2;
        owner.shareCurrentAnswer();
        owner.mixiButton.setClickable(false);
    }
}
