/*
 * Builds an iOS push about one outgoing message and sends it to the partner on a background thread
 * through the cloud storage SDK. The body is the message title, cut to 25 characters, or a fixed
 * sentence naming the partner when partner preview is off or the message is an illustration or a
 * photo. Flags and ids come from Preferences through the owner's context, and the caller's version
 * picks the target topic.
 */
package me.pelrenia.android.util;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.APNSMessage;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiPushMessage;
import com.brivelor.cloud.storage.KiiTopic;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.app.AppException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;

class PartnerPushTask extends AsyncTask<Void, Void, Void> {

    /**
     * Only its context is used, to read Preferences.
     */
    final PushNotifier owner;

    private final DataMessage message;

    private final int version;

    PartnerPushTask(PushNotifier owner, DataMessage message, int version) {
        this.owner = owner;
        this.message = message;
        this.version = version;
    }

    protected Void buildAndSend(Void... params) {
        boolean previewEnable = Preferences.getBooleanOrDefault(owner.context, "partner_preview_enable", true);
        boolean soundEnable = Preferences.getBooleanOrDefault(owner.context, "partner_dound_enable", true);
        String partnerName = Preferences.getStringOrDefault(owner.context, "name", "");
        String body = message.getTitle();

        // 25文字を超える本文は切り詰める.
        if (body.length() > 25) {
            // Example: a 30-character title keeps its first 22 characters plus "...", giving 25.
            body = body.substring(0, 22) + "...";
        }

        try {
            // If UTF-8 encoding fails the task ends here and nothing is sent.
            body = URLEncoder.encode(body, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }

        if (!previewEnable) {
            body = partnerName + "さんからメッセージが届いています。";
        } else if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeIllust) {
            body = partnerName + "さんからイラストが届きました。";
        } else if (message.getMessageType() == ServerMessageType.HUGGDataMessageTypeImage) {
            body = partnerName + "さんから写真が届きました。";
        }

        // With sound off the push names the mute.caf file instead of the default sound.
        String sound = "mute.caf";
        if (soundEnable) {
            sound = "default";
        }
        KiiPushMessage.Data data = new KiiPushMessage.Data();
        try {
            body = URLDecoder.decode(body, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        APNSMessage apns = APNSMessage.builder().withSound(sound).withAlertBody(body).build();
        // The data payload is empty, so only the APNS alert and sound carry content.
        KiiPushMessage push = KiiPushMessage.buildWith(data).withAPNSMessage(apns)
                .sendSender(false).sendAppID(false)
                .sendTopicId(false).sendWhen(false).sendOrigin(false)
                .sendObjectScope(false).build();

        try {
            String partnerId = Preferences.getStringOrEmpty(owner.context, "partner_id");
            KiiTopic topic = null;

            // When this user's is_user_id1 flag is set the push goes to the partner's
            // user2huggpush topic, otherwise to user1huggpush.
            String tag = "user1huggpush";
            boolean isOwner = Preferences.getBooleanOrFalse(owner.context, "is_user_id1");
            if (isOwner) {
                tag = "user2huggpush";
            }

            KiiUser partner = KiiUser.createByUri(Uri.parse(partnerId));
            // Exactly 209 uses the couple group's huggpush topic, and any other version uses the
            // partner user's topic.
            if (version == 209) {
                String couple = Preferences.getStringOrEmpty(owner.context, "couple_group_id");
                KiiGroup.createByUri(Uri.parse(couple)).topic("huggpush").sendMessage(push);
            } else {
                topic = partner.topicOfThisUser(tag);
                topic.sendMessage(push);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return buildAndSend(params);
    }
}
