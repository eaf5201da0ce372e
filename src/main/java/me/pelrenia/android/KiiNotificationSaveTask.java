package me.pelrenia.android;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.util.Preferences;

/**
 * Writes the stored sound and preview settings onto the pairing's Kii object in the background,
 * behind a progress dialog, then closes the settings screen.
 */
class KiiNotificationSaveTask extends AsyncTask<String, Integer, byte[]> {
  final NotificationSettingsActivity activity;
  private boolean saveFailed;

  KiiNotificationSaveTask(NotificationSettingsActivity activity) {
    this.activity = activity;
  }

  protected void onSaveFinished(byte[] bs) {
    super.onPostExecute(bs);

    // Stop indicating the update is in-progress
    activity.progressDialog.dismiss();
    // Cleared so that each run's onPreExecute starts from a new dialog.
    activity.progressDialog = null;

    // Tell the user when the save did not work; the screen still closes, as Back is its only exit
    if(saveFailed) {
      Toast.makeText(activity, "保存に失敗しました", Toast.LENGTH_LONG).show();
    }

    // Close the settings screen
    activity.finish();
  }

  /**
   * Runs off the UI thread. Any exception from the parse, refresh or save is recorded, so the
   * screen tells the user the save failed as it closes.
   */
  protected byte[] savePreferences(String... strings) {
    try {
      // Collect information needed for the update
      boolean previewEnable = Preferences.getBooleanOrDefault(activity, "preview_enable", true);
      boolean soundEnable = Preferences.getBooleanOrDefault(activity, "sound_enable", true);
      String coupleId = activity.coupleId;
      String userId = activity.userId;

      // Load the object for the pairing
      KiiObject object = KiiObject.createByUri(Uri.parse(coupleId));
      // The refresh loads user_id1 from the server, which picks this user's keys. A missing
      // user_id1 reads as "", so the user_id2 keys are written.
      object.refresh();

      // Set the notification preferences key
      if(object.getString("user_id1", "").equals(userId)) {
        object.set("user_id1_soundEnable", soundEnable);
        object.set("user_id1_previewEnable", previewEnable);
      } else {
        object.set("user_id2_soundEnable", soundEnable);
        object.set("user_id2_previewEnable", previewEnable);
      }

      // Save the pairing object with our changes
      object.save();
    } catch(Exception e) {
      // Remember the failure so onSaveFinished can report it
      saveFailed = true;
    }
    
    // Nothing is handed on to onPostExecute
    return null;
  }

  protected byte[] doInBackground(String... strings) {
    return this.savePreferences(strings);
  }

  protected void onPostExecute(byte[] bs) {
    this.onSaveFinished(bs);
  }

  protected void onPreExecute() {
    super.onPreExecute();
    activity.progressDialog = new ProgressDialog(activity);
    activity.progressDialog.setMessage("保存中");
    activity.progressDialog.setProgress(0);
    activity.progressDialog.setCanceledOnTouchOutside(true);
    // Must come after setCanceledOnTouchOutside(true), which turns cancelable back on. The dialog
    // then stays until onSaveFinished dismisses it.
    activity.progressDialog.setCancelable(false);
    activity.progressDialog.show();
  }
}
