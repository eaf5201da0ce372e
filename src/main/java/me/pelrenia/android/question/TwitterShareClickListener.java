/*
 * Twitter share button handler: it records a click event and sets the static selectedIndex to 1
 * before calling shareCurrentAnswer. It then disables the button until showShareDialog re-enables
 * it.
 */
package me.pelrenia.android.question;

import android.view.View;

class TwitterShareClickListener implements View.OnClickListener {
    final ShowAnswerWebActivity owner;

    TwitterShareClickListener(ShowAnswerWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.shareManager.trackEvent("みんなのAnswer結果", "クリック", "Twitter", null);
        // A listener class that calls the share method
        owner.selectedIndex = 1;
        owner.shareCurrentAnswer();
        owner.twitterButton.setClickable(false);
    }
}
