/*
 * Click handler for the negative answer to the rating question. It closes that dialog, logs the
 * answer, and shows a follow-up dialog whose two buttons either open the contact screen or just
 * close it. It then reports the rating as done through AccountLauncher.loadRatingDone, passing the
 * activity's rating listener, the saved user_id and the stored JSON.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import org.json.JSONObject;

import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.util.Preferences;

class ReviewLikeListener implements View.OnClickListener {


    private final Dialog dialog;
    private final JSONObject json;
    final BoardActivity activity;

    ReviewLikeListener(BoardActivity activity, Dialog dialog, JSONObject json) {
        this.activity = activity;
        this.dialog = dialog;
        this.json = json;
    }

    @Override
    public void onClick(View v) {//いいえ

        dialog.dismiss();
        // Both log calls use fixed labels; the second one records that the follow-up dialog was
        // shown.
        BoardActivity.actionLogger.logAction("\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0HUGG\u306f\u597d\u304d\u3067\u3059\u304b", "\u30af\u30ea\u30c3\u30af", "\u3044\u3044\u3048", null);

        Dialog dialogContactUs = new Dialog(activity, R.style.ContactusDialog);
        dialogContactUs.setContentView(R.layout.like_dialog_no);
        dialogContactUs.show();

        BoardActivity.actionLogger.logAction("\u304a\u58f0\u3092\u805e\u304b\u305b\u3066\u304f\u3060\u3055\u3044", "\u8868\u793a", null, null);

        //「お声を聞かせてください」ダイアログ表示       ダイアログ内の×ボタン設定

        Button btn_yes = (Button) dialogContactUs.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialogContactUs.findViewById(R.id.btn_no);


        // ダイアログからお問い合わせ画面
        ContactUsOpenListener contactUsOpenListener = new ContactUsOpenListener(this, dialogContactUs);
        btn_yes.setOnClickListener(contactUsOpenListener);

        // ダイアログを閉じる
        DialogCloseListener dialogCloseListener = new DialogCloseListener(this, dialogContactUs);
        btn_no.setOnClickListener(dialogCloseListener);

        // An unset user_id reads as an empty string rather than null.
        String user_id = Preferences.getStringOrEmpty((Context) BoardActivity.activityRef.get(), "user_id");
        AccountLauncher.loadRatingDone(activity.ratingListener, user_id, json); //いいね評価完了

    }
}
