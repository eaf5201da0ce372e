/*
 * Holds the profile screen until every pending field write has reported back. onPreExecute shows
 * the dialog only when one of the eight SyncFlags is false, and the background step polls the
 * flags. onPostExecute dismisses the dialog and starts a partner profile fetch. It then finishes
 * the activity on success or shows a failure toast on timeout.
 */
package me.pelrenia.android.model;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

public class WaitForSaveTask extends AsyncTask<Void,Void,Boolean>
{
    private ProfileActivity activity;
    private ProgressDialog dialog;

    public WaitForSaveTask(ProfileActivity activity, ProgressDialog dailog){
        this.activity = activity;
        this.dialog = dailog;
    }

    /**
     * Checks run at i = 0 through 6 with a one-second sleep between them. It returns false after
     * seven checks, about six seconds of waiting.
     */
    protected Boolean waitForFlags(Void... _x) {
        int i = 0;

        // polls the sync flags once a second, gives up after six waits
        while(true) {
            Logger.logDebug("N", "Provjeravam");
            // The non-short-circuit & reads all eight flags on each pass; the outcome is the same
            // as with &&.
            if(SyncFlags.nameSynced & SyncFlags.bloodTypeSynced & SyncFlags.avatarSynced & SyncFlags.fortuneSynced & SyncFlags.yokoSynced & SyncFlags.tateSynced & SyncFlags.pataSynced & SyncFlags.imageSynced) {
                Logger.logDebug("N","ProvjeravamTrue");
                return true;
            }
            if(i == 6){
                Logger.logDebug("N","ProvjeravamFalse");

                return false;
            }
            try {
                Thread.sleep(1000);
                Logger.logDebug("N","Spavam");
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }
    }

    protected void onResult(Boolean result) {
        super.onPostExecute(result);
        if(dialog.isShowing()) dialog.dismiss();

        String partnerId = Preferences.getStringOrEmpty(activity.getApplicationContext(), "partner_id");
        // The partner fetch starts before the result is checked, so it also runs when the wait
        // timed out.
        KiiApiClient.startProfileTask(activity, partnerId, "user_attribute");    // パートナー情報を取得する

        if(!result) {
            Toast.makeText(activity, "登録に失敗しました。", Toast.LENGTH_LONG).show();
        } else {
            activity.finish();  // 保存したのでActivityを終える
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return waitForFlags(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        // When nothing is pending, no dialog is shown, and onResult dismisses it only if it is
        // showing.
        if(!(SyncFlags.nameSynced & SyncFlags.bloodTypeSynced & SyncFlags.avatarSynced & SyncFlags.fortuneSynced & SyncFlags.yokoSynced & SyncFlags.tateSynced & SyncFlags.pataSynced & SyncFlags.imageSynced)) {
            dialog.setMessage("変更を登録中...");
            dialog.show();
        }
    }
}
