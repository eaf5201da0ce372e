/*
 * Registers a user by phone number, or falls back to an SMS login, on a background thread, then
 * stores the entered profile and opens the auth-code screen. Callers set the fields through the
 * setters before execute. onPreExecute then shows a spinner and logs the values, and
 * doInBackground picks a RegistResult, or null on failure. onPostExecute either shows an error
 * toast or saves preferences, starts UserAuthCodeInputActivity with a flag matching the result and
 * finishes the calling activity. The activity is held only weakly, so the task does not keep it
 * alive.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;
import jp.syvomex.androidsdk.IssueClient;

import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

class RegistTask extends AsyncTask<Void, String, RegistResult> {
    private WeakReference<Activity> activityRef;
    private String loginName = "";
    private String userName = "";
    /**
     * This sentinel is saved unchanged if setSex is never called.
     */
    private int sex = 99999;
    private String phoneNumber = "";
    private String birthday;
    private ProgressDialog progressDialog;

    /**
     * The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
     */
    public RegistTask(Activity act) {
        activityRef = new WeakReference<Activity>(act);

        this.progressDialog = new ProgressDialog(act);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
    }

    /**
     * Returns the "errorCode" string from the JSON error body, or "" when the body is not JSON or
     * lacks that key, so callers' equals checks fail and the result stays null.
     */
    private String errorCodeOf(CloudExecutionException e) {
        String errorCode = "";

        String respString = e.getBody();
        JSONObject resp;
        try {
            resp = new JSONObject(respString);
            errorCode = resp.getString("errorCode");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return errorCode;
    }

    /**
     * A JSONException, for example a missing "IVR_tel" key, is swallowed and leaves the stored
     * "ivr_tel" value as it was.
     */
    private void saveIvrTel() {
        JSONObject config = RestClient.getServerConfig();
        try {
            if (config != null) {
                String tel = config.getString("IVR_tel");
                Preferences.commitString(activityRef.get(), "ivr_tel", tel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected RegistResult doInBackground(Void... params) {
        // Every branch that does not assign a value leaves this null, which onPostExecute reports
        // as a failed registration.
        RegistResult result = null;
        this.publishProgress("登録状況を確認しています");

        saveIvrTel();

        // A phone number that checkTel reports as already known skips registration and goes to the
        // else branch.
        boolean isExistingPhone = RestClient.checkTel(this.phoneNumber);
        if (!isExistingPhone) {
            this.publishProgress("HUGGに登録しています");
            KiiUser user = KiiUser.createWithPhone(this.loginName, this.phoneNumber);
            try {
                user.register(this.birthday);
                // Logs in right after registering, with the same birthday value that was passed to
                // register.
                KiiUser.logIn(this.loginName, this.birthday);
                result = RegistResult.OK;
            } catch (IOException e) {
                // do nothing
            } catch (CloudExecutionException e) {
                String errorCode = errorCodeOf(e);
                // If the login name is already taken, this logs in by phone number instead and
                // requests an SMS. The result is LOGIN only if sendLoginSms returns true.
                if (errorCode.equals("USER_ALREADY_EXISTS")) {
                    try {
                        KiiUser.logIn(this.phoneNumber, this.birthday);
                        this.publishProgress("認証コードを要求しています");
                        boolean sendSmsOrCallResult = CoupleStore.sendLoginSms(activityRef.get(), this.phoneNumber);
                        result = sendSmsOrCallResult ? RegistResult.LOGIN : null;
                    } catch (IOException e1) {
                        // do nothing
                    } catch (CloudExecutionException e1) {
                        errorCode = errorCodeOf(e1);
                        // An invalid_grant on that login still triggers the SMS and gives
                        // WRONG_PASSWORD. Any other error code leaves the result null.
                        if (errorCode.equals("invalid_grant")) {
                            this.publishProgress("認証コードを要求しています");
                            boolean r = CoupleStore.sendLoginSms(activityRef.get(), this.phoneNumber);
                            result = r ? RegistResult.WRONG_PASSWORD : null;
                        }
                    }
                }
            }
        } else {
            // Here the result is INVALID_PHONE_NUMBER if the SMS request succeeds, otherwise null.
            boolean r = CoupleStore.sendLoginSms(activityRef.get(), this.phoneNumber);
            result = r ? RegistResult.INVALID_PHONE_NUMBER : null;
        }

        return result;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    @Override
    protected void onPostExecute(RegistResult result) {
        super.onPostExecute(result);
        Activity act = activityRef.get();
        // If the activity has been collected, nothing runs, and that includes dismissing the
        // dialog.
        if (act == null) {
            return;
        }
        // The button becomes clickable again whether registration succeeded or failed.
        act.findViewById(R.id.okButton).setClickable(true);

        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(activityRef.get(), "ユーザー登録に失敗しました", Toast.LENGTH_LONG).show();
        } else {
            IssueClient sdkClient = new IssueClient(activityRef.get(), "me.pelrenia.android");
            sdkClient.sendIssue("Regist");

            // The profile is saved for every non-null result, not only OK.
            Preferences.commitString(activityRef.get(), "login_name", this.loginName);
            Preferences.commitString(activityRef.get(), "phone_number", this.phoneNumber);
            Preferences.commitString(activityRef.get(), "name", this.userName);
            Preferences.commitInt(activityRef.get(), "sex", this.sex);
            Preferences.commitString(activityRef.get(), "birthday", this.birthday);

            // Clears the previous auth code, attempt count and timestamp, so the next screen
            // starts from zero.
            Preferences.commitString(activityRef.get(), "auth_code", "");
            Preferences.commitInt(activityRef.get(), "auth_code_input_times", 0);
            Preferences.commitLong(activityRef.get(), "auth_code_timestamp", 0L);

            Intent i = new Intent(activityRef.get(), UserAuthCodeInputActivity.class);
            // OK adds no extra. Each other result adds exactly one boolean flag.
            if (result == RegistResult.LOGIN) {
                i.putExtra("isExistingUser", true);
            }
            if (result == RegistResult.WRONG_PASSWORD) {
                i.putExtra("wrongPasswword", true);
            }
            if (result == RegistResult.INVALID_PHONE_NUMBER) {
                i.putExtra("hasInvalidPhoneNumber", true);
            }
            activityRef.get().startActivity(i);
            // Finishing the activity means Back does not return to the registration form.
            activityRef.get().finish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is shown on the UI thread before doInBackground starts, so the first progress
        // message has a visible dialog.
        this.progressDialog.show();

        // Logged after the setters have run, so these are the entered values
        UserActionLogger analytics = UserRegistActivity.analytics;
        analytics.trackEvent("新規登録", "テキスト", "お名前", userName);
        analytics.trackEvent("新規登録", "テキスト", "電話番号", phoneNumber);
        analytics.trackEvent("新規登録", "テキスト", "誕生日", birthday);
    }

    @Override
    protected void onProgressUpdate(String... strings) {
        super.onProgressUpdate(strings);

        // Only the first string is used, and every publishProgress call here passes exactly one.
        this.progressDialog.setMessage(strings[0]);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
