/*
 * Facebook share button handler: it records a click event and sets the static selectedIndex to 0,
 * which the share code reads later. It then calls shareCurrentAnswer and disables the button until
 * showShareDialog re-enables it.
 */
package me.pelrenia.android.question;

import android.view.View;

class FacebookShareClickListener implements View.OnClickListener {
    final ShowAnswerWebActivity owner;

    FacebookShareClickListener(ShowAnswerWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.shareManager.trackEvent("みんなのAnswer結果", "クリック", "Facebook", null);
        // A listener class that calls the share method
        owner.selectedIndex = 0;
        owner.shareCurrentAnswer();
        owner.facebookButton.setClickable(false);
    }
}
