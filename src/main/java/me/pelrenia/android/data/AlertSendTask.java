/*
 * Saves one alert object to the "alert" bucket of the couple group on a background thread, then
 * reports the outcome on the UI thread through the given ProfileActivity. doInBackground hands its
 * string parameters to sendAlert, and onPostExecute hands the boolean to handleResult. The couple
 * group URI is read from preferences under "couple_group_id" through the application context of
 * BoardActivity.instance, so that static must be set before the task runs. On success the
 * activity's photo save dialog is closed one second later by DismissRunnable.
 */
package me.pelrenia.android.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.app.AppException;

import java.io.IOException;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.util.Preferences;

public class AlertSendTask extends AsyncTask<String, Void, Boolean> {

    ProfileActivity activity;

    public AlertSendTask(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects urls[0] as the user id and urls[1] as the type; an empty urls[1] leaves the type
     * field unset, and fewer than two parameters ends in the catch-all branch with false.
     */
    protected Boolean sendAlert(final String... urls) {
        boolean result = false;

        try {
            Context mainApplication = BoardActivity.instance.getApplicationContext();

            String coupleId = Preferences.getStringOrEmpty(mainApplication, "couple_group_id");

            KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(coupleId));

            KiiBucket alertBucket = coupleGroup.bucket("alert");
            KiiObject object = alertBucket.object();

            object.set("user_id", urls[0]);

            String type = "";

            if (!"".equals(urls[1])) {
                type = urls[1];
                object.set("type", type);
            }

            object.save();

            // Reached only after save returns without throwing, so any exception leaves result
            // false.
            result = true;
        } catch (IOException exception) {

        } catch (AppException exception) {

        } catch (Exception e) {

        }
        return result;
    }

    protected void handleResult(final Boolean result) {

        // On false the dialog is closed at once and the failure shown; super.onPostExecute runs
        // only on the true path.
        if (result) {
            if (activity != null && activity.getPhotoSaveDialog() != null) {
                // The Handler is created in onPostExecute on the UI thread, so DismissRunnable
                // runs there after 1000 ms.
                new Handler().postDelayed(new DismissRunnable(this), 1000);
            }
            super.onPostExecute(result);
        } else if (activity != null && activity.getPhotoSaveDialog() != null) {
            activity.getPhotoSaveDialog().dismiss();
            Toast.makeText(activity, "登録に失敗しました。", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return sendAlert(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

}
