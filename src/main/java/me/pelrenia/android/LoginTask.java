/*
 * Background check that decides whether the user must go back to the splash screen. doInBackground
 * reuses the current storage user or logs in with the saved login_name and birthday preferences.
 * If checking or reading the current user throws, it reinitializes the storage client and tries
 * the login once more. It returns true when no user is obtained, when phoneNumberVerified is
 * false, or when RestClient.checkTel accepts param[0]. onPostExecute always starts a push-token
 * save, and on true it sets alreadyUser to no, opens the splash screen and finishes the activity.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.util.Preferences;

class LoginTask extends AsyncTask<String, Void, Boolean> {

    final BoardActivity activity;

    public LoginTask(BoardActivity activity, Activity aty) {
        this.activity = activity;
        activityRef = new WeakReference<Activity>(aty);
    }

    /**
     * Weak reference to the calling activity; each get() returns null once the activity has been
     * collected.
     */
    private WeakReference activityRef;

    @Override
    protected Boolean doInBackground(String... param) {
        // Both values default to empty strings when unset, and the birthday preference is used as
        // the login password.
        String loginName = Preferences.getStringOrEmpty((Context) activityRef.get(), "login_name");
        String password = Preferences.getStringOrEmpty((Context) activityRef.get(), "birthday");

        KiiUser user = null;

        try {
            // If isLoggedIn or getCurrentUser throws, control lands in the outer catch, which
            // initializes the client and logs in again.
            if (KiiUser.isLoggedIn()) {
                user = KiiUser.getCurrentUser();
            } else {
                try {
                    user = KiiUser.logIn(loginName, password);
                } catch (BadRequestException e) {
                    e.printStackTrace();
                } catch (UnauthorizedException e) {
                    e.printStackTrace();
                } catch (ForbiddenException e) {
                    e.printStackTrace();
                } catch (ConflictException e) {
                    e.printStackTrace();
                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (UndefinedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed login leaves user null, because every exception above is only printed.
                if (user == null) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
            try {
                user = KiiUser.logIn(loginName, password);

            } catch (BadRequestException e) {
                e.printStackTrace();
            } catch (UnauthorizedException e) {
                e.printStackTrace();
            } catch (ForbiddenException e) {
                e.printStackTrace();
            } catch (ConflictException e) {
                e.printStackTrace();
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (UndefinedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (user == null) {
                return true;
            }
        }

        // A user without the flag counts as unverified.
        Boolean isAuthorized = user.getBoolean(
                "phoneNumberVerified", false);
        if (!isAuthorized) {
            return true;
        } else {

            // param[0] must be passed to execute(); with no argument this index throws.
            if (RestClient.checkTel(param[0])) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // onPostExecute(Result) は、非同期処理完了後の UI スレッドド上で実行される
        // doInBackgroundの戻り値がonPostExecuteの引数として受け取れた
        PushTokenSaveTask pushTokenSaveTask = new PushTokenSaveTask(activity);
        pushTokenSaveTask.execute("YOUR_GOOGLE_API_KEY");

        if (result) {
            Preferences.commitString((Context) activityRef.get(), "alreadyUser",
                    "no");
            Intent intent = new Intent((Context) activityRef.get(),
                    SplashActivity.class);
            ((Activity) activityRef.get()).startActivity(intent);
            ((Activity) activityRef.get()).finish();
        }
    }
}
