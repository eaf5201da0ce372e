/*
 * IntentService job that tells the app when this phone number has a live invitation. It logs in
 * with stored credentials and queries the "couple" bucket, newest first, for records whose
 * invieted_guest_tel equals the stored phone_number and whose couple_status is not 1. Records
 * older than 24 hours are removed. Records whose inviting user cannot be loaded or lacks
 * phoneNumberVerified are removed too. If any record remains, one broadcast with the boolean extra
 * INVITE_TYPE is sent.
 */
package me.pelrenia.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitedGuestTelCheckingIntentService extends IntentService{
    public InvitedGuestTelCheckingIntentService() {
        super(CHECKING_ACTION);
    }

    static {
        Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
    }

    public final static String INVITE_TYPE = "invite";

    /**
     * CHECKING_ACTION names the worker thread, and RESULT_ACTION is the broadcast action; both
     * hold the same string.
     */
    public final static String CHECKING_ACTION = "InvitedGuestTelCheckingIntentService";
    public final static String RESULT_ACTION = "InvitedGuestTelCheckingIntentService";

    /**
     * 1 * 60 * 1000 = 60000 ms, one minute.
     */
    public final static int CHECK_INTERVAL_MS = 1 * 60 * 1000;
    @Override
    protected void onHandleIntent(Intent workIntent) {
        final Context context = getApplicationContext();

        String loginName = Preferences.getStringOrEmpty(context, "login_name");
        String birthday = Preferences.getStringOrEmpty(context, "birthday");

        String phoneNumber = Preferences.getStringOrEmpty(context, "phone_number");

        // Unlike the other login helper, failures here are swallowed without printing; a null
        // result skips the whole check.
        KiiUser user = loginOrGetUser(loginName, birthday);

        if (user != null){
            //coupleでinvite_guest_telがphoneNumberと一致するものを引く。

            //一致するcoupleオブジェクトのステータスが招待中ならば
            //招待してきたユーザーのユーザーオブジェクトを引く

            List<KiiObject> coupleObjects = queryInvitedCouples(phoneNumber);

            // Removal goes through the iterator so entries can be dropped while looping.
            for (Iterator<KiiObject> it = coupleObjects.iterator(); it.hasNext(); ) {
                KiiObject object = it.next();
                String inviteUserId = object.getString("invite_user_id", "");
                if (!inviteUserId.equals("")) {
                    KiiUser userInviteUser = KiiUser.createByUri(Uri.parse(inviteUserId));
                    try {
                        userInviteUser.refresh();
                        // A missing phoneNumberVerified field counts as false, so that invitation
                        // is dropped.
                        if (!userInviteUser.getBoolean("phoneNumberVerified", false)) {
                            it.remove();
                        }
                    } catch (IOException e) {
                        //電番認証されてないユーザーは除く
                        it.remove();
                        e.printStackTrace();
                    } catch (CloudExecutionException e) {
                        //電番認証されてないユーザーは除く
                        it.remove();
                        e.printStackTrace();
                    }
                } else {
                    //引いたオブジェクトにinvite_user_idがなかったので排除
                    it.remove();
                }
            }

            // With zero remaining invitations nothing is broadcast, so receivers cannot tell
            // "none" from a failed check.
            if (coupleObjects.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra(INVITE_TYPE, true);
                intent.setAction(RESULT_ACTION);

                context.sendBroadcast(intent);
            }
        }
    }

    private KiiUser loginOrGetUser(String loginName, String birthday) {
        KiiUser result = null;
        try {
            if (!KiiUser.isLoggedIn()) {
                result = KiiUser.logIn(loginName, birthday);
            } else {
                result = KiiUser.getCurrentUser();
            }
        } catch (IOException e) {
        } catch (CloudExecutionException e) {
        } catch (Exception e) {
        }

        return result;
    }

    private List<KiiObject> queryInvitedCouples(String phoneNumber) {
        // The status filter is applied by the server here and again on each returned object below.
        KiiClause clause = KiiClause.and(KiiClause.notEquals("couple_status", 1), KiiClause
                .equals("invieted_guest_tel", phoneNumber));
        KiiQuery query = new KiiQuery(clause);
        query.sortByDesc("_created");//新しいものからもってくる

        // One timestamp is taken before the query, so every record is aged against the same
        // instant.
        long timestamp = Calendar.getInstance().getTimeInMillis();

        // Starts as an empty list, so a failed query returns no records and no broadcast follows.
        List<KiiObject> result = new ArrayList<KiiObject>();
        try {
            result = Kii.bucket("couple").query(query).getResult();
            for (Iterator<KiiObject> it = result.iterator(); it.hasNext(); ) {
                KiiObject object = it.next();
                // A record without couple_status reads as 9999 and is kept by this test.
                if (1 == object.getInt("couple_status", 9999)){
                    it.remove();
                } else if (timestamp - object.getLong("invite_timestamp", 0) > 86400000L){
                    //すでに期限切れだったら消す
                    it.remove();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();

            String errorCode = this.extractErrorCode(e);
            // On a WRONG_TOKEN error the SDK is initialized again; this call does not retry, and
            // the current run still returns the empty list.
            if (errorCode.equals("WRONG_TOKEN")){
                Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
            }
        }
        return result;
    }

    /**
     * Reads the "errorCode" field from the JSON error body; if the body does not parse as JSON, ""
     * is returned.
     */
    private String extractErrorCode(CloudExecutionException cloudExceptionBody) {
        String errorCode = "";
        String body = cloudExceptionBody.getBody();
        try {
            JSONObject jsonObj = new JSONObject(body);
            errorCode = jsonObj.getString("errorCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }
}
