/*
 * Logs the tutorial message click, then starts the stored intent with furupata_pos_move set,
 * sliding the new screen in from the top with no animation on the outgoing one.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class FurupataPosMoveListener
        implements View.OnClickListener {
    final BoardActivity activity;
    private final Intent intent;

    FurupataPosMoveListener(BoardActivity boardActivity, Intent intent) {
        this.activity = boardActivity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        BoardActivity.actionLogger.logAction("ふるぱたチュートリアルメッセージ１", "クリック", "メッセージを変更", null);
        // The extra is put on the held intent itself, so it stays set on that intent for any later
        // click.
        this.intent.putExtra("furupata_pos_move", true);
        activity.startActivity(this.intent);
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.no_animation);
    }
}
