/*
 * Opens the ad's bio as a link when it is not empty, adding a uid query parameter set to the user
 * id hash. It then records the click under one of three event names. For messages whose type is
 * not "board", it also logs a service call.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import me.pelrenia.android.util.HuggDataConverter;

class InformationDetailShareListener implements View.OnClickListener {

    final InformationDetailActivity parent;

    InformationDetailShareListener(InformationDetailActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(View view) {
        // A null or empty bio makes the click do nothing, not even tracking.
        if(!TextUtils.isEmpty(this.parent.ad.getBio())) {
            Uri uri = Uri.parse(this.parent.ad.getBio()).buildUpon()
                    .appendQueryParameter("uid", String.valueOf(this.parent.userIdHash)).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.parent.startActivity(intent);
            // The intent must have extras. "ticket" is checked before "ticketClip", so an intent
            // carrying both is tracked under the first event name.
            if(this.parent.getIntent().getExtras().getBoolean("ticket", false)) {
                this.parent.tracker.trackEvent("ボード表示Ticket詳細", "クリック", "詳しく見る", this.parent.message.getTitle());
            } else if(this.parent.getIntent().getExtras().getBoolean("ticketClip", false)) {
                this.parent.tracker.trackEvent("グループ表示Ticket詳細", "クリック", "詳しく見る", this.parent.message.getTitle());
            } else {
                this.parent.tracker.trackEvent("ボード表示Information詳細", "クリック", "詳しく見る", this.parent.message.getTitle());
            }

            String messageType = HuggDataConverter.messageTypeToString(this.parent.message.getMessageType());
            if(!messageType.equals("board")) {
                this.parent.tracker.logService("", messageType, this.parent.message.getExtraInfo(), "", false, false, true);
            }

        }
    }
}
