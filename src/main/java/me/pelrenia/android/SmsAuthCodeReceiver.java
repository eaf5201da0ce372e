/*
 * Listens for incoming SMS and pulls a four-digit code out of the message text. It fills that code
 * into UserAuthCodeInputActivity and submits again. The bodies of all PDUs are joined with line
 * breaks turned into tabs, and both label forms are stripped. The first four characters are
 * accepted only if Integer.parseInt succeeds.
 */
package me.pelrenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.lang.ref.WeakReference;

class SmsAuthCodeReceiver extends BroadcastReceiver {
    /**
     * Only intents whose action equals this string are handled; any other action is ignored.
     */
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private WeakReference activityRef;

    public SmsAuthCodeReceiver(UserAuthCodeInputActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            StringBuilder smsSender = new StringBuilder();
            StringBuilder smsBody = new StringBuilder();

            //BundleからSmsMessageを作成します
            Bundle bundle = intent.getExtras();
            // Without extras there are no PDUs to read, so the receiver returns.
            if (bundle != null) {
                Object[] pdus = (Object[])bundle.get("pdus");
                // A long SMS arrives as several PDUs, and their bodies are appended in the order
                // given.
                for (Object pdu : pdus) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[])pdu);
                    smsSender.append(message.getOriginatingAddress());
                    smsBody.append(
                            message.getMessageBody().replaceAll("\n", "\t"));
                }
            } else {
                return;
            }

            String content = smsBody.toString();
            // Both label variants, full-width colon and ASCII colon with a space, are removed
            // wherever they occur. For example, "認証コード：1234" becomes "1234".
            String stripped = content.replace("認証コード：", "").replace(
                    "認証コード: ", "");
            // 4文字未満のSMSは認証コードではない
            if (stripped.length() < 4) {
                return;
            }
            // Only the first four characters count, so "123456" yields "1234".
            String authCode = stripped.substring(0, 4);

            try {
                Integer.parseInt(authCode);
                ((UserAuthCodeInputActivity)activityRef.get()).setAuthCodeText(
                        authCode);
                ((UserAuthCodeInputActivity)activityRef.get()).submitAgain();
            } catch (NumberFormatException e) {
                // A non-numeric candidate is only printed, and the activity is not touched.
                e.printStackTrace();
            }
        }
    }
}
