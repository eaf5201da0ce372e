/*
 * Runs in the background to change the user's birthday in their newest user_attribute record, then
 * changes the account password from the old birthday to the new one. If the password change
 * throws, the attribute write is undone. The caller builds the task and calls setBirthday before
 * execute. doInBackground clears SyncFlags.birthdayUpdating and onPostExecute sets it again on the
 * UI thread. On success the birthday also goes into local preferences and the couple session
 * restarts with the refreshed couple object.
 */
package me.pelrenia.android.model;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;

import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

public class BirthdayUpdateTask extends AsyncTask<Void, Void, Boolean> {
	private ProfileActivity activity;
	private String objectUri;
	private String userId;
	private String birthday;

	public BirthdayUpdateTask(ProfileActivity activity, String objectUri, String userId) {
		this.objectUri = objectUri;
		this.userId = userId;
		this.activity = activity;
	}

	/**
	 * Sorts on _created descending with a limit of one, so it gets the newest user_attribute
	 * object for this user id. Returns null when nothing matches or when the query throws IO or
	 * cloud errors, which are only printed.
	 */
	private KiiObject findUserAttribute(String userId) {
		KiiObject result = null;
		try {
			KiiQuery query = new KiiQuery(KiiClause.equals("user_id", userId));
			query.setLimit(1);
			query.sortByDesc("_created");
			KiiQueryResult<KiiObject> objs = Kii.bucket("user_attribute").query(query);
			if (objs.getResult().size() > 0) {
				result = objs.getResult().get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Boolean doInBackground(Void... objs) {
    SyncFlags.birthdayUpdating = false;
    Boolean result = true;
    try {
      KiiObject obj = KiiObject.createByUri(Uri.parse(objectUri));
      // Refreshing loads the couple object's current fields before it is handed to
      // startCoupleSession at the end.
      obj.refresh();
      KiiObject userAttr = findUserAttribute(userId);

      if (userAttr == null) {
        result = false;
      } else {
        // Falls back to an empty string when the record has no birthday, so changePassword then
        // receives "" as the old value.
        String oldBirthday = userAttr.getString("birthday","");
        userAttr.set("birthday", birthday);
        userAttr.save();
        // the account password follows the birthday
        try {
          KiiUser.getCurrentUser().changePassword(birthday, oldBirthday);
        } catch (Exception e) {
          // Puts back the previous birthday so the stored attribute keeps matching the unchanged
          // password. Rethrowing lets the outer catch return false and skip the preferences and
          // session steps.
          userAttr.set("birthday", oldBirthday);
          userAttr.save();
          throw e;
        }
        // Runs only after both the attribute save and the password change succeed, so local
        // preferences never get ahead of the account.
        Preferences.commitString(activity, "birthday", birthday);
        CoupleStore.startCoupleSession(activity, obj);
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
    return result;
	}

	@Override 
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (!result) {
      SyncFlags.birthdayUpdating = true;
		} else {
      SyncFlags.birthdayUpdating = true;
		}
	}

	/**
	 * Must be called before execute; otherwise the birthday field is set to null and null is
	 * passed as the new password.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
