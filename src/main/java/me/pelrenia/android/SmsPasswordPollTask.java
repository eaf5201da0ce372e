/*
 * A TimerTask that polls the server for the SMS password issued to a phone number. Once a
 * non-empty password passes checkSmsPassword, it logs in with the phone number and the given
 * password and loads the user attribute and couple records. It then saves them to preferences and
 * cancels itself. Each outcome reaches the UI by posting AuthSuccessRunnable, PollMismatchRunnable
 * or PollTimeoutRunnable to a Handler. That Handler belongs to the thread that built the task, and
 * the runnables read the weakly held activityRef.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.Handler;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

import me.pelrenia.android.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

class SmsPasswordPollTask extends TimerTask {
    private String phoneNumber;
    private String password;
    /**
     * The elapsed time is a count of runs times 1000, not measured time, so the 30-second limit
     * holds only if the timer fires once per second.
     */
    private int elapsedMillis = 0;
    WeakReference activityRef;
    private Handler handler;

    public SmsPasswordPollTask(UserAuthenticateByTelActivity activity,
            String phoneNumber, String password) {
        this.activityRef = new WeakReference(activity);

        this.phoneNumber = phoneNumber;
        this.password = password;
        this.elapsedMillis = 0;
        // A no-argument Handler binds to the constructing thread's Looper, so the task must be
        // built on a Looper thread such as the UI thread, where the posted runnables will run.
        handler = new Handler();
    }

    @Override
    public void run() {
        elapsedMillis += 1000;
        // Runs 1 to 30 poll the server. On the 31st run the count reaches 31000, which exceeds
        // 30000, so the task cancels and posts the timeout.
        if (elapsedMillis > 30000) {
            this.cancel();
            handler.post(new PollTimeoutRunnable(this));
        } else {
            // 電話番号認証
            JSONObject ret = me.pelrenia.android.api.RestClient.checkIvr(phoneNumber);
            try {
                // A null reply from checkIvr causes a NullPointerException here, and a missing key
                // causes a JSONException; both are caught, and the next tick retries.
                String smsPassword = ret.getString("sms_password");
                // An empty password or a failed check just waits for the next tick without
                // cancelling.
                if (!smsPassword.equals("")) {
                    if (me.pelrenia.android.api.RestClient.checkSmsPassword(phoneNumber,
                            smsPassword)) {
                        // ログイン
                        KiiUser user = KiiUser.logIn(phoneNumber, password);
                        String userId = user.toUri().toString();
                        KiiObject userObj = me.pelrenia.android.api.CoupleStore
                                .findUserAttributeByUserId(userId);
                        KiiObject coupleObj = me.pelrenia.android.api.CoupleStore
                                .findCoupleByUserId(userId);
                        // A login that finds no user attribute or no couple record stops polling
                        // and reports a mismatch.
                        if (userObj == null || coupleObj == null) {
                            this.cancel();
                            handler.post(new PollMismatchRunnable(this));
                        } else {
                            String loginName = user.getString("loginName", "");
                            String birthday = userObj.getString("birthday", "");
                            String tel = userObj.getString("tel", "");

                            String coupleId = coupleObj.toUri().toString();
                            String coupleGroupId = coupleObj.getString(
                                    "couple_group_id", "");
                            String userIdFromCouple = coupleObj.getString(
                                    "user_id1", "");

                            String kanojoName;
                            // The partner name is chosen the same way as in AuthCodeVerifyTask:
                            // user_id1_name when this user is user_id1, otherwise user_id2_name.
                            if (userId.equals(userIdFromCouple)) {
                                kanojoName = coupleObj.getString("user_id1_name",
                                        "");
                            } else {
                                kanojoName = coupleObj.getString("user_id2_name",
                                        "");
                            }

                            Preferences.putString((Context)activityRef.get(),
                                    "name", kanojoName);
                            Preferences.putString((Context)activityRef.get(),
                                    "user_id", userId);
                            Preferences.putString((Context)activityRef.get(),
                                    "login_name", loginName);
                            Preferences.putString((Context)activityRef.get(),
                                    "birthday", birthday);
                            // The stored phone number is the attribute's "tel", not the number
                            // that was polled.
                            Preferences.putString((Context)activityRef.get(),
                                    "phone_number", tel);
                            Preferences.putString((Context)activityRef.get(),
                                    "couple_id", coupleId);
                            Preferences.putString((Context)activityRef.get(),
                                    "couple_group_id", coupleGroupId);

                            // Cancelling before posting the success runnable prevents any later
                            // tick from logging in again.
                            this.cancel();

                            handler.post(new AuthSuccessRunnable(this));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
