/*
 * Sets the current user's furupata-enable flag on the couple object, then saves it and restarts
 * the couple session. The field is user_id1_furupataEnable or user_id2_furupataEnable, picked by
 * comparing user_id1 with the given user id. The flag defaults to true unless setFurupataEnabled
 * is called first. It uses the same SyncFlags.enableUpdating flag as FortuneEnableUpdateTask:
 * cleared at the start of the background work, set again in onPostExecute, with a long toast on
 * failure.
 */
package me.pelrenia.android.model;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;

import me.pelrenia.android.ProfileActivity;
import me.pelrenia.android.api.CoupleStore;

public class FurupataEnableUpdateTask extends AsyncTask<Void, Void, Boolean> {
	private ProfileActivity activity;
	private String objectUri;
	private String userId;
	private boolean furupataEnabled = true;

	public FurupataEnableUpdateTask(ProfileActivity activity, String objectUri, String userId) {
		this.activity = activity;
		this.objectUri = objectUri;
		this.userId = userId;
	}

	/**
	 * Looks up the newest user_attribute object for the user id by descending _created with a
	 * limit of one. Returns null on no match or on IO and cloud errors.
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
    SyncFlags.enableUpdating = false;
    Boolean result = true;
    try {
      KiiObject obj = KiiObject.createByUri(Uri.parse(objectUri));
      obj.refresh();
      String attribute = "user_id1_furupataEnable";
      // A missing user_id1 defaults to "", so the update then goes to the user_id2 field.
      if (!obj.getString("user_id1", "").equals(userId)) {
        attribute = "user_id2_furupataEnable";
      }
      // Any exception from set, save or the session restart falls to the catch below and turns the
      // result into false.
      obj.set(attribute, Boolean.valueOf(this.furupataEnabled));
      obj.save();
      CoupleStore.startCoupleSession(activity, obj);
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
          SyncFlags.enableUpdating = true;
          // Failure toast; onPostExecute runs on the UI thread, so the activity works as its
          // context.
          Toast.makeText(activity, "登録に失敗しました。", Toast.LENGTH_LONG).show();
		} else {
          SyncFlags.enableUpdating = true;
		}
	}

	/**
	 * Call before execute; otherwise the stored flag is true.
	 */
	public void setFurupataEnabled(boolean furupataEnabled) {
		this.furupataEnabled = furupataEnabled;
	}
}
