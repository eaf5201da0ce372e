/*
 * Checks an SMS authentication code on a worker thread and, on success, saves account and couple
 * data to preferences. The caller sets the inputs through the setters before execute(). The three
 * constructor flags pick one of four paths in doRegistration: code check then login, enableTel
 * login, disableTel plus new-user creation, or first-time couple registration. The AsyncTask
 * callbacks forward to updateProgressMessage and handleResult. handleResult turns the AuthResult
 * into navigation, an error message, a toast or a retry dialog, and a null result stands for a
 * general failure.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCodeVerifyTask extends AsyncTask<Void, String, AuthResult> {
    /**
     * The flags are tested in a fixed order: verifyCodeMode wins over loginMode, which wins over
     * registerMode. If all three are false, the full couple registration runs.
     */
    private boolean verifyCodeMode = false;
    private boolean registerMode = false;
    private boolean loginMode = false;

    /**
     * This is a raw, package-visible reference because GoToRegistClickListener reads it, so every
     * use casts the target type.
     */
    WeakReference activityRef;
    /**
     * sex is written to preferences only on the full registration path.
     */
    private int sex = 0;
    private ProgressDialog progressDialog;
    private String loginName = "";
    /**
     * The birthday doubles as the password in every KiiUser.logIn and register call in this class.
     */
    private String birthday = "";
    private String authCode = "";
    private String name = "";
    private String phoneNumber = "";

    public AuthCodeVerifyTask(UserAuthCodeInputActivity activity,
            boolean verifyCodeMode, boolean registerMode, boolean loginMode) {
        // A weak reference means the running task does not keep the activity strongly reachable.
        this.activityRef = new WeakReference(activity);

        this.verifyCodeMode = verifyCodeMode;
        this.registerMode = registerMode;
        this.loginMode = loginMode;

        // 登録中ダイアログ生成
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be cancelled by the user, so only handleResult dismisses it.
        progressDialog.setCancelable(false);
    }

    /**
     * Returns null when either argument is null or empty, or when the login throws. Exceptions are
     * only printed, and callers treat null as a general failure.
     */
    private KiiUser loginUser(String loginName, String password) {
        KiiUser user = null;
        if (loginName != null && !loginName.equals("") && password != null &&
                !password.equals("")) {
            try {
                // ユーザーの取得
                user = KiiUser.logIn(loginName, password);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
            }
        }

        return user;
    }

    /**
     * Any IOException or CloudExecutionException from verification gives false, which the caller
     * reports as WRONG_CODE rather than a general failure.
     */
    private boolean verifyPhone(KiiUser user, String authCode) {
        boolean result = true;

        try {
            user.verifyPhone(authCode);
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * result starts as null, so an exception path that never assigns it ends in the
     * general-failure dialog.
     */
    protected AuthResult doRegistration(Void... arg0) {
        AuthResult result = null;
        KiiUser user;
        String userRegistrationId;
        KiiObject coupleObj;
        KiiObject userObj;
        if (verifyCodeMode) {
            try {
                publishProgress("認証コードを確認しています");
                // The code is checked on the server before any login, so a mismatch returns
                // WRONG_CODE without touching the account.
                if (!me.pelrenia.android.api.RestClient.checkSmsPassword(
                        phoneNumber, authCode)) {
                    result = AuthResult.WRONG_CODE;
                } else {
                    user = KiiUser.logIn(phoneNumber, birthday);

                    String userId = user.toUri().toString();
                    userObj = me.pelrenia.android.api.CoupleStore
                            .findUserAttributeByUserId(userId);
                    coupleObj = me.pelrenia.android.api.CoupleStore
                            .findCoupleByUserId(userId);
                    // Both the user attribute and the couple record must exist; if either is
                    // missing, nothing is stored and the result is null.
                    if (userObj == null || coupleObj == null) {
                        result = null;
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
                        // The couple record holds both partners. For example, when this user's URI
                        // equals user_id1, the name under user_id1_name is saved as "name";
                        // otherwise user_id2_name is used.
                        if (userId.equals(userIdFromCouple)) {
                            kanojoName = coupleObj.getString("user_id1_name",
                                    "");
                        } else {
                            kanojoName = coupleObj.getString("user_id2_name",
                                    "");
                        }
                        Preferences.putString((Context)activityRef.get(), "name",
                                kanojoName);
                        Preferences.putString((Context)activityRef.get(), "user_id",
                                userId);
                        Preferences.putString((Context)activityRef.get(),
                                "login_name", loginName);
                        Preferences.putString((Context)activityRef.get(), "birthday",
                                birthday);
                        // On this path the phone number comes from the stored attribute's "tel",
                        // not from the typed input.
                        Preferences.putString((Context)activityRef.get(),
                                "phone_number", tel);
                        Preferences.putString((Context)activityRef.get(), "couple_id",
                                coupleId);
                        Preferences.putString((Context)activityRef.get(),
                                "couple_group_id", coupleGroupId);

                        result = AuthResult.OK;
                    }
                }
            } catch (IOException e) {
                // An IOException leaves result null, which shows the retry dialog, whereas a
                // CloudExecutionException becomes WRONG_PHONE_OR_BIRTHDAY.
                e.printStackTrace();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
                result = AuthResult.WRONG_PHONE_OR_BIRTHDAY;
            }
        } else if (loginMode) {
            publishProgress("認証コードを確認しています");
            JSONObject ret = me.pelrenia.android.api.RestClient.enableTel(
                    phoneNumber, authCode, birthday);
            // A null reply from enableTel is reported as a wrong code.
            if (ret == null) {
                result = AuthResult.WRONG_CODE;
            } else {
                try {
                    // If either key is missing, getString throws JSONException; the catch prints
                    // it and the result stays null.
                    String userId = ret.getString("user_id");
                    String loginName = ret.getString("username");
                    if (userId.equals("") || loginName.equals("")) {
                        result = null;
                    } else {
                        // The login uses the username returned by the server, and userId is then
                        // replaced by the logged-in user's URI.
                        user = KiiUser.logIn(loginName, birthday);
                        if (user == null) {
                            result = null;
                        } else {
                            userId = user.toUri().toString();
                            coupleObj = me.pelrenia.android.api.CoupleStore
                                    .findCoupleByUserId(userId);
                            // Only the couple record is looked up here, and "name" is not written
                            // on this path.
                            if (coupleObj == null) {
                                result = null;
                            } else {
                                String coupleId = coupleObj.toUri().toString();
                                String coupleGroupId = coupleObj.getString(
                                        "couple_group_id", "");

                                Preferences.putString((Context)activityRef.get(),
                                        "user_id", userId);
                                Preferences.putString((Context)activityRef.get(),
                                        "login_name", loginName);
                                Preferences.putString((Context)activityRef.get(),
                                        "birthday", birthday);
                                Preferences.putString((Context)activityRef.get(),
                                        "phone_number", phoneNumber);
                                Preferences.putString((Context)activityRef.get(),
                                        "couple_id", coupleId);
                                Preferences.putString((Context)activityRef.get(),
                                        "couple_group_id", coupleGroupId);

                                result = AuthResult.OK;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (CloudExecutionException e) {
                    e.printStackTrace();
                }
            }
        } else {
            publishProgress("認証コードを確認しています");
            if (registerMode) {
                // When disableTel succeeds, a user is created with the login name and phone number
                // and registered with the birthday as password. Success returns REINPUT, which
                // handleResult shows as a resend toast; an exception leaves result null.
                if (!me.pelrenia.android.api.RestClient.disableTel(phoneNumber,
                        authCode, birthday)) {
                    result = AuthResult.WRONG_CODE;
                } else {
                    user = KiiUser.createWithPhone(loginName, phoneNumber);
                    try {
                        user.register(birthday);
                        result = AuthResult.REINPUT;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (CloudExecutionException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // First-time path: log in with the login name and birthday, then verify the code
                // against that user's phone.
                user = loginUser(loginName, birthday);
                if (user == null) {
                    result = null;
                } else {
                    // 電話番号のベリファイ
                    if (!verifyPhone(user, authCode)) {
                        result = AuthResult.WRONG_CODE;
                    } else {
                        publishProgress("情報を登録しています");
                        String coupleGroupId = me.pelrenia.android.api.RestClient
                                .createCoupleGroup(phoneNumber, birthday);
                        // A missing group id, a failed couple creation and a failed user attribute
                        // creation all delete the logged-in user before returning null.
                        if (coupleGroupId == null || coupleGroupId.equals("")) {
                            me.pelrenia.android.api.CoupleStore.deleteUser(user);
                            result = null;
                        } else {
                            String userId = user.toUri().toString();
                            // カップルの登録
                            coupleObj = me.pelrenia.android.api.CoupleStore
                                    .createCouple((Context)activityRef.get(),
                                            coupleGroupId, userId, sex, name);
                            if (coupleObj == null) {
                                me.pelrenia.android.api.CoupleStore.deleteUser(user);
                                result = null;
                            } else {
                                // ユーザー情報の登録
                                userRegistrationId = GCMRegistrar
                                        .getRegistrationId((Context)activityRef
                                                .get());
                                String applicationVersion = DeviceInfo
                                        .getAppVersion((Context)activityRef.get());
                                if (me.pelrenia.android.api.CoupleStore
                                        .createUserAttribute(phoneNumber,
                                                userRegistrationId, userId,
                                                birthday, applicationVersion) == null) {
                                    me.pelrenia.android.api.CoupleStore.deleteUser(user);
                                    result = null;
                                } else {
                                    // The promotion log reads the "referer_querystring"
                                    // preference, and its return value is not checked.
                                    me.pelrenia.android.api.CoupleStore
                                            .logPromotion(userId,
                                                    Preferences.getString((Context)activityRef
                                                            .get(),
                                                            "referer_querystring"));

                                    String coupleId = coupleObj.toUri().toString();
                                    // The group id saved to preferences is read back from the
                                    // created couple object, not taken from the REST reply.
                                    String coupleGroupIdFromCouple = coupleObj
                                            .getString("couple_group_id", "");
                                    Preferences.putString((Context)activityRef
                                            .get(), "couple_id", coupleId);
                                    Preferences.putString((Context)activityRef
                                            .get(), "couple_group_id",
                                            coupleGroupIdFromCouple);
                                    Preferences.putString((Context)activityRef
                                            .get(), "user_id", userId);
                                    Preferences.putString((Context)activityRef
                                            .get(), "registration_id",
                                            userRegistrationId);
                                    Preferences.putString((Context)activityRef
                                            .get(), "name", name);
                                    Preferences.putString((Context)activityRef
                                            .get(), "birthday", birthday);
                                    Preferences.putString((Context)activityRef
                                            .get(), "login_name", loginName);
                                    Preferences.putString((Context)activityRef
                                            .get(), "phone_number", phoneNumber);
                                    Preferences.putInt((Context)activityRef.get(),
                                            "sex", sex);
                                    result = AuthResult.OK;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Runs on the UI thread through onPostExecute. It always makes the OK button clickable again
     * and closes the spinner before acting on the result.
     */
    protected void handleResult(AuthResult result) {
        super.onPostExecute(result);

        ((UserAuthCodeInputActivity)activityRef.get()).findViewById(R.id.okButton).setClickable(true);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (AuthResult.OK == result) {
            Intent intent = new Intent((Context)activityRef.get(),
                    UserCheckInvitationStatusActivity.class);
            // NEW_TASK with CLEAR_TOP opens the invitation status screen, and the input activity
            // then finishes itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((UserAuthCodeInputActivity)activityRef.get()).startActivity(intent);
            ((UserAuthCodeInputActivity)activityRef.get()).finish();
        } else if (AuthResult.WRONG_PHONE_OR_BIRTHDAY == result) {
            String message = ((UserAuthCodeInputActivity)activityRef.get())
                    .getString(R.string.user_error_wrong_phone_and_birthday);
            ((UserAuthCodeInputActivity)activityRef.get()).showError(message);
        } else if (AuthResult.WRONG_CODE == result) {
            int authCodeInputTimes = Preferences.getInt((Context)activityRef.get(),
                    "auth_code_input_times");
            // A stored 0 is treated as 1 before incrementing, so the first wrong code stores 2.
            // The fifth consecutive wrong code reaches 6, which exceeds 5, picks the "over"
            // message and records the current time.
            if (authCodeInputTimes == 0) {
                authCodeInputTimes = 1;
            }
            authCodeInputTimes++;
            Preferences.putInt((Context)activityRef.get(),
                    "auth_code_input_times", authCodeInputTimes);

            String message;
            if (authCodeInputTimes > 5) {
                message = ((UserAuthCodeInputActivity)activityRef.get())
                        .getString(R.string.user_error_auth_code_over);
                Preferences.putLong((Context)activityRef.get(),
                        "auth_code_timestamp", (new Date()).getTime());
            } else {
                message = ((UserAuthCodeInputActivity)activityRef.get())
                        .getString(R.string.user_error_wrong_auth_code);
            }

            ((UserAuthCodeInputActivity)activityRef.get()).showError(message);
        } else if (AuthResult.REINPUT == result) {
            // REINPUT only shows the resend toast and clears the activity's wrongPassword flag;
            // nothing else changes on screen.
            Toast.makeText((Context)activityRef.get(), "認証コードを再送信しました",
                    Toast.LENGTH_LONG).show();

            ((UserAuthCodeInputActivity)activityRef.get()).wrongPassword = false;
        } else if (result == null) {
            // The general-failure dialog cannot be cancelled, and its OK button goes to the
            // registration screen through GoToRegistClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder((Context)activityRef.get());
            builder.setCancelable(false);
            builder.setMessage("登録に失敗しました。恐れ入りますが再度登録をお願いします。");
            builder.setPositiveButton("OK", new GoToRegistClickListener(this));
            builder.create().show();
        }
    }

    protected void updateProgressMessage(String... values) {
        super.onProgressUpdate(values);

        // Only the first value is shown; every publishProgress call here passes exactly one
        // string.
        progressDialog.setMessage(values[0]);
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The check avoids calling show() on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected AuthResult doInBackground(Void... arg0) {
        // Runs on the AsyncTask worker thread, so doRegistration's network and SDK calls stay off
        // the UI thread.
        return doRegistration(arg0);
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgressMessage(values);
    }

    @Override
    protected void onPostExecute(AuthResult result) {
        handleResult(result);
    }
}
