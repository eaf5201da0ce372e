/*
 * When the user answers yes to the rating question, replaces that dialog with a follow-up yes/no
 * dialog. The follow-up's buttons get ReviewMarketListener and ReviewLaterListener. Each receives
 * this listener, the new dialog and the rating Setting, so whichever branch is chosen can close
 * that dialog and act on the same data.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import org.json.JSONObject;

import me.pelrenia.android.model2.Setting;

class LikeYesListener
        implements View.OnClickListener {
    final BoardActivity activity;
    /** レーティングダイアログ */
    private final Dialog like_dialog;
    /** 送信するJSON */
    private final JSONObject queryJson;
    /** レーティング設定 */
    private final Setting ratingItem;
    private final String gotoReviewMessage;

    LikeYesListener(BoardActivity boardActivity, Dialog dialog, JSONObject json, Setting setting, String message) {
        this.activity = boardActivity;
        this.like_dialog = dialog;
        this.queryJson = json;
        this.ratingItem = setting;
        this.gotoReviewMessage = message;
    }

    @Override
    public void onClick(View view) {
        // The first dialog is dismissed before the second is created and shown, so the two rating
        // dialogs never appear together.
        this.like_dialog.dismiss();
        // 「はい」選択後のダイアログ表示
        final Dialog like_dialog_yes = new Dialog(this.activity, R.style.ContactusDialog);
        like_dialog_yes.setContentView(R.layout.like_dialog_yes);
        like_dialog_yes.show();
        BoardActivity.actionLogger.logAction("レーティングHUGGは好きですか", "クリック", "はい", null);
        BoardActivity.actionLogger.logAction("レーティングはい", "表示", null, null);
        // はい
        Button btn_yes = (Button) like_dialog_yes.findViewById(R.id.btn_yes);
        // いいえ
        Button btn_no = (Button) like_dialog_yes.findViewById(R.id.btn_no);
        // レビューする
        btn_yes.setOnClickListener(new ReviewMarketListener(LikeYesListener.this, like_dialog_yes, this.queryJson, this.ratingItem));
        // gotoReviewMessage goes only to the later-review branch, and queryJson only to the store
        // branch; both branches get the same Setting.
        btn_no.setOnClickListener(new ReviewLaterListener(LikeYesListener.this, like_dialog_yes, this.ratingItem, this.gotoReviewMessage));
    }
}
