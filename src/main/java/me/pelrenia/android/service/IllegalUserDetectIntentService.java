/*
 * IntentService job that checks whether the stored couple record flags a user by phone. On its
 * worker thread it logs in, or reuses the current user, with the login name and birthday kept in
 * preferences. It then reloads the couple object by its URI. A non-empty illegal_tel_user_id
 * produces a broadcast with ACTION_NAME. If the flagged user is the partner, it first writes one
 * message into the group's "message" bucket, guarded by a preference flag. If the couple object
 * cannot be loaded while the splash screen is active, the user is sent to the login screen.
 */
package me.pelrenia.android.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.util.Calendar;

import me.pelrenia.android.R;
import me.pelrenia.android.SplashActivity;
import me.pelrenia.android.UserLoginActivity;
import me.pelrenia.android.util.Preferences;

public class IllegalUserDetectIntentService extends IntentService {

    public IllegalUserDetectIntentService() {
        super("IllegalUserDetectIntentServiceAction");
    }

    static {
        // Runs once when the class loads, so the SDK is initialized before any onHandleIntent
        // call.
        Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
    }

    public final static String ACTION_NAME = "IllegalUserDetectIntentServiceAction";
    /**
     * 60000 ms is one minute.
     */
    public final static int DETECT_INTERVAL_MS = 60000;
    @Override
    protected void onHandleIntent(Intent workIntent) {
        final Context context = getApplicationContext();

        String loginName = Preferences.getStringOrEmpty(context, "login_name");
        String birthday = Preferences.getStringOrEmpty(context, "birthday");

        String coupleId = Preferences.getStringOrEmpty(context, "couple_id");
        String groupId = Preferences.getStringOrEmpty(context, "couple_group_id");

        KiiUser user = loginUser(loginName, birthday);
        // A failed login yields null, and then nothing happens: no broadcast and no redirect.
        if (user != null){
            KiiObject obj = fetchObject(coupleId);
            if (obj != null){
                try {
                    String strUser = user.toUri().toString();

                    String user_id = obj.getString("illegal_tel_user_id", "");

                    // An empty or absent illegal_tel_user_id means no one is flagged, and no
                    // broadcast is sent.
                    if (!user_id.equals("")) {
                        Intent _intent = new Intent();
                        _intent.putExtra("illegal_tel_user_id", user_id);

                        // The flagged id equals this user's own URI, so the receiver is told this
                        // user is the one flagged.
                        if (user_id.equals(strUser)) {
                            _intent.putExtra("has_illegal_tel_user", true);
                        } else {
                            // The preference flag limits the written message to once; later runs
                            // skip straight to the broadcast extra.
                            if(!Preferences.getBooleanOrFalse(context, "write_illegaluser_to_message")) {

                                // The name comes from the other slot. If user_id1 is this user,
                                // "user_id2_name" is read; otherwise "user_id1_name" is.
                                String name_key = obj.getString("user_id1", "").equals(strUser) ? "user_id2" : "user_id1";
                                String notifyMessage = context.getString(R.string.board_message_tel_disabled,
                                        obj.getString(name_key + "_name", ""));

                                saveIllegalUserMessage(groupId, coupleId, strUser, notifyMessage);
                                Preferences.commitBoolean(context, "write_illegaluser_to_message", true);
                            }

                            _intent.putExtra("notify_illegal_tel_user", true);
                        }
                        // Both branches send the same action and carry the flagged id; only the
                        // boolean extra differs.
                        _intent.setAction(ACTION_NAME);
                        context.sendBroadcast(_intent);
                    }
                } catch (IllegalStateException e) {
                }
            } else {
                //couple object が取得できないのでよくないエラーが出たとみなす。
                if (SplashActivity.isActive) {
                    //ログイン画面にリダイレクトし、再度ログインしてもらう。
                    Intent intent = new Intent((Context) SplashActivity.activityRef.get(), UserLoginActivity.class);
                    ((Activity) SplashActivity.activityRef.get()).finish();
                    ((Activity) SplashActivity.activityRef.get()).startActivity(intent);
                }
            }
        }
    }

    /**
     * Uses loginName as the username and birthday as the password. If a session already exists, it
     * returns the current user instead. Any exception is printed and gives null.
     */
    private KiiUser loginUser(String loginName, String birthday){
        KiiUser user = null;

        if (!KiiUser.isLoggedIn()) {
            try {
                user = KiiUser.logIn(loginName, birthday);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            user = KiiUser.getCurrentUser();
        }

        return user;
    }

    /**
     * Builds the object from its URI and calls refresh to load its fields from the server. Any
     * exception in refresh is printed and null is returned.
     */
    private KiiObject fetchObject(String uri) {
        KiiObject result = null;

        result = KiiObject.createByUri(Uri.parse(uri));

        try {
            result.refresh();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes a "tel_disabled" message with the device clock in milliseconds as temp_local_time.
     * Save errors are only printed. The caller sets write_illegaluser_to_message afterwards either
     * way, so the message is not written again.
     */
    private void saveIllegalUserMessage(String groupId, String coupleId, String userId, String message) {
        KiiGroup group = KiiGroup.createByUri(Uri.parse(groupId));
        KiiBucket bucket = group.bucket("message");

        KiiObject object = bucket.object();
        object.set("couple_id", coupleId);
        object.set("user_id", userId);
        object.set("type", "tel_disabled");
        object.set("temp_local_time", Calendar.getInstance().getTimeInMillis());

        object.set("message", message);

        try {
            object.save();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
