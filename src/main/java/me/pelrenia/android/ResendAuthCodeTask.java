/*
 * Requests a fresh authentication SMS on a worker thread while a spinner the user cannot cancel is
 * shown. The setters must be called before execute(). If any of the requested, verified or
 * logged-in flags is set, it just sends a login SMS to the phone number through CoupleStore.
 * Otherwise it logs in when no user is logged in and asks the cloud SDK to resend the phone
 * verification code. Failures set failedFlag, which updateUiAfterResend reads on the UI thread
 * after re-enabling the resend button and closing the dialog.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;

class ResendAuthCodeTask extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private ProgressDialog progressDialog;
    private String loginName = "";
    private String password = "";
    private String phoneNumber = "";
    /**
     * The three state flags lead to the same sendLoginSms call; only when all three are false does
     * the login-and-resend branch run.
     */
    private boolean verifiedFlag = false;
    private boolean loggedInFlag = false;
    private boolean requestedFlag = false;
    /**
     * failedFlag is set in the background step and read in onPostExecute, which AsyncTask runs
     * after doInBackground returns. It is never reset, so each request needs a new task.
     */
    private boolean failedFlag = false;

    public ResendAuthCodeTask(Activity activity) {
        this.activity = activity;

        // 送信中ダイアログ生成
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog.setMessage("認証コードをリクエストしています。");
        progressDialog.show();
    }

    protected Void requestAuthCode(Void... arg0) {
        if (requestedFlag) {
            // sendLoginSms is given no error handling here, so failedFlag stays false on this
            // branch whatever happens.
            me.pelrenia.android.api.CoupleStore.sendLoginSms(activity,
                    phoneNumber);
        } else if (verifiedFlag) {
            me.pelrenia.android.api.CoupleStore.sendLoginSms(activity,
                    phoneNumber);
        } else if (loggedInFlag) {
            me.pelrenia.android.api.CoupleStore.sendLoginSms(activity,
                    phoneNumber);
        } else {
            // An existing session is reused, and login happens only when no user is logged in.
            if (!KiiUser.isLoggedIn()) {
                try {
                    // With an empty login name, the phone number is used as the login identifier;
                    // either way the password comes from setPassword.
                    if (loginName.equals("")) {
                        KiiUser.logIn(phoneNumber, password);
                    } else {
                        KiiUser.logIn(loginName, password);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    failedFlag = true;
                    return null;
                } catch (CloudExecutionException e) {
                    e.printStackTrace();
                    failedFlag = true;
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    failedFlag = true;
                    return null;
                }
            }
            try {
                // A failed resend sets failedFlag but still falls through to the normal return.
                KiiUser.requestResendPhoneVerificationCode();
            } catch (CloudExecutionException e) {
                e.printStackTrace();
                failedFlag = true;
            } catch (IOException e) {
                e.printStackTrace();
                failedFlag = true;
            }
        }

        return null;
    }

    protected void updateUiAfterResend(Void result) {
        super.onPostExecute(result);

        // The resend button is made clickable again whether the request succeeded or failed.
        activity.findViewById(R.id.resend_auth_code_button).setClickable(true);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (failedFlag) {
            Toast.makeText(activity, "認証コードのリクエストに失敗しました。",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return requestAuthCode(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
        updateUiAfterResend(result);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setVerifiedFlag(boolean verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }

    public void setLoggedInFlag(boolean loggedInFlag) {
        this.loggedInFlag = loggedInFlag;
    }

    public void setRequestedFlag(boolean requestedFlag) {
        this.requestedFlag = requestedFlag;
    }
}
